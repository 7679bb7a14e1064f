package com.caldatec.sixcourse.views.chatroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;

import com.caldatec.sixcourse.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {
	/**
	 * 第一步：根据正则表达式 ，找到存在表情的地方
	 * 第二步：取出R文件里面对应的 映射资源的id，拿到bitmap对象
	 * 第三步：根据正则规则 给匹配到的key  添加 imagespan
	 * 第四步：如果，一个字符串中 有多个表情  使用循环来实现   ——————递归
	 *
	 * @param index
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 */

	public static void addEmojiSpans(Context context, SpannableStringBuilder spannableStringBuilder, Pattern pattern, int index) throws IllegalAccessException, NoSuchFieldException {

		/**  根据正则规则 给匹配到的key  添加 imagespan */

		//1.得到sring 里面 找到表情的key  起始角标 到 结束角标
		Matcher emojiMatcher = pattern.matcher(spannableStringBuilder);
		while (emojiMatcher.find()) {
			//2.根据emoji表情的key ，找到对应 的一个 映射资源文件
			String emoji = emojiMatcher.group();

			// Takes the text between the first '[' and the next ']'. A match without brackets is
			// skipped.
			Matcher matcher = Pattern.compile("\\[(.*?)]").matcher(emoji);

			/**
			 * 从包括 index 角标的字符起 ，才会往后 添加表情
			 */
			if (emojiMatcher.start() >= index && matcher.find()) {

				//其实左中括号后一位  找到 k_0011.gif
				String keyGifStr = matcher.group(1);
				//获取 bean中 对应的drawable 文件里面 key k_0011.gif 在R文件中 ，对应  declaredField
				Field field;
				try {
					field = R.drawable.class.getDeclaredField(keyGifStr);
				} catch (NoSuchFieldException e) {
					// A name with no matching drawable is left as text.
					continue;
				}
				//通过 declaredField 找到  resources 中，匹配到uri 值 。toString()
				String uri = field.get(null).toString();
				//先改成 int 类型 ，后续传入decodeResource()
				int resId = Integer.parseInt(uri);
				// 0 is never a valid resource id, so this match is left as text.
				if (resId == 0) {
					continue;
				}
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
				//缩放图片大小
				Matrix matrix = new Matrix();
				// Doubles both sides; for example, a 24x24 bitmap becomes 48x48, with filtering
				// on.
				matrix.postScale(2f, 2f);

				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				ImageSpan imageSpan = new ImageSpan(bitmap);
				//当前表情 key 长度值
				int lenghtKey = emoji.length();
				//当前emojiMatcher.start() 当前表情的起始角标
				int start = emojiMatcher.start();
				// end is exclusive; for example, a 9-character key starting at 10 gives end 19.
				int end = start + lenghtKey;
				// 为每一个gif图片添加图片
				spannableStringBuilder.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				// The recursive call rescans from end, so matches before end are never spanned
				// twice.
				if (end < spannableStringBuilder.length()) {
					// 如果整个字符串还未验证完，则继续。。。
					addEmojiSpans(context, spannableStringBuilder, pattern, end);
				}

				// Stops this loop once a span is set, because the recursive call has already
				// handled every later match. The recursion depth grows by one per emoji.
				break;

			}

		}


	}

	public static SpannableStringBuilder buildEmojiText(Context context, String source, String regex) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
		// CASE_INSENSITIVE applies to the caller's regex, not to the bracket pattern.
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		try {
			addEmojiSpans(context, spannableStringBuilder, pattern, 0);
		} catch (Exception e) {
			// On failure the spans already set stay in place, so partially converted text is
			// returned.
			Log.e("dealExpression", e.getMessage());
		}
		return spannableStringBuilder;
	}
}
