/*
 * A chat input bar for Android that inflates its own layout, binds its child views once XML
 * inflation finishes, and switches between three input modes: the soft keyboard, a paged grid of
 * small face icons, and a popup of larger stickers. Text goes out through the send button or the
 * Enter key, and stickers by tapping the popup, always through a ChatActionListener. Both paths
 * share one rate limit kept in lastSendTime and speakInterval, and text also has a length check
 * against maxLength. Face taps insert bracketed codes shown as image spans, and a delete cell on
 * each page removes text before the cursor. The host must call setupInput or applyUserState first;
 * the muted and closed flags they store decide whether the input row or a hint text is shown, and
 * resetInputState does nothing while either flag is "1".
 */
package com.caldatec.sixcourse.views.chatroom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.EmojiAdapter;
import com.caldatec.sixcourse.utils.UiUtils;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.popup.PopupHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context must be an Activity, since it is cast to Activity for the keyboard observer, the
 * popup anchor and the input method calls; as a KeyboardStateListener it collapses the face panel
 * whenever the keyboard opens.
 */
public class ChatKeyBoard extends LinearLayout implements KeyboardStateObserver.KeyboardStateListener {

    private LinearLayout bottomLayout;//底部输入框父布局
    private LinearLayout bottomBox;//底部输入框
    private TextView speakHint;//用于显示禁言和关闭聊天时显示的内容
    private PopupWindow speakPopup = null;

    private ImageView emojiButton, emojiButtonAlt;//表情按钮

    private LinearLayout inputLayout;
	private PopupWindow emojiPopup;//大表情弹出窗口

    private ViewPager facePager;//表情面板（排除大表情）

    private TextView sendButton;//发送按钮

    private LinearLayout faceToolbox;//ViewPager父布局

    private LinearLayout topLayout;//顶部布局
	
	private EmojiAdapter lageAdapter;
	
    private Context context;//当前环境
    private int currentIndex = 0;

    private ActionEditText inputEditText;//输入框

    private ImageView faceButton;//笑脸/键盘切换图标

    private ImageView indicatorOne, indicatorTwo, indicatorThree;//ViewPage底部三个亮点

    private KeyboardStateObserver softKeyboardWatcher;//键盘可见性监听器

    /**
     * Slots 1 to 5 are filled by loadLageGrid in the order lagetext_1, lagetext_2, lagetext_4,
     * lagetext_3, lagetext_5; lageNames holds the matching names that are passed to onSendImage.
     */
    private int[] lageImageIds = new int[10];//大表情资源Id数组
    private String[] lageNames = new String[10];//大表情名称数组
    private int[] unusedIds = new int[20];//没有用到的资源
	private String[] unusedNames = new String[20];//没有用到的资源名称
    /**
     * Indexed by face number. The three createFaceGrid calls fill slots 1 to 49; slots 18 and 35
     * first get the delete icon and are then overwritten by the next page's first face, so only
     * slot 49 keeps it.
     */
    private int[] faceImageIds = new int[51];//小表情图片Id数组

    GridView gv_face1;//第一个GridView 的页面
    GridView gv_face2;//第二同上
    GridView gv_face3;//第三同上
	
	private PopupHelper emojiPanel;//表情弹出面板
	
    private ChatActionListener actionListener;//输入操作监听器
    /**
     * "1" means the state is on; any other value, including null before setup, counts as off.
     */
    private String isMuted;//是否禁言
    private String isChatClosed;//是否关闭聊天
    /**
     * Stays 0 until setupInput runs, and with 0 every non-empty message is rejected as too long.
     */
    private int maxLength;//聊天最大输入长度限制
    /**
     * Starts at 0, so the first send always passes the interval check.
     */
    private long lastSendTime;//记录上次发送时间
    /**
     * In milliseconds, replaced by setSpeakTimes; with 2000, a send at 10000 ms blocks every
     * further send until 12000 ms.
     */
    private long speakInterval = 2000;//设置说话的间隔，默认2秒
    private boolean isAnonymous = false;

    public ChatKeyBoard(Context context) {
        super(context);
        init(context);
    }

    public ChatKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatKeyBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The inflated chat box is added at construction time, so the findViewById calls in bindViews
     * search inside it.
     */
    private void init(Context context) {
        this.context = context;
        //绑定view
        View chatBox = View.inflate(context, R.layout.layout_chat_box, null);

        addView(chatBox);

        chatBox.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    /**
     * This runs only when the view is inflated from XML, so views are bound and listeners attached
     * only then; a ChatKeyBoard created in code with new keeps all view fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //注册键盘状态监听
		setupKeyboardWatcher();

        //绑定view id
        bindViews();
    }

    private void setupKeyboardWatcher() {
        // Returning here in the layout editor preview keeps the Activity cast below from running
        // outside a real window.
        if(isInEditMode()) {
            return;
        }
		
		Activity activity = (Activity) context;
		// Watches the whole window's decor view, so keyboard changes anywhere in the Activity
		// reach the listener methods below.
		softKeyboardWatcher = new KeyboardStateObserver(activity.getWindow().getDecorView());//整个布局
        softKeyboardWatcher.addListener(this);
    }

    private void bindViews() {

        topLayout = (LinearLayout) findViewById(R.id.ll_top);

    	inputEditText = (ActionEditText) findViewById(R.id.send_edit);//输入框

    	// Sets only the input type reported to the keyboard, without changing how the field
    	// displays its text.
    	inputEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
    	
    	sendButton = (TextView) findViewById(R.id.bt_send);//发送聊天内容的按钮
        
        facePager = (ViewPager) findViewById(R.id.toolbox_pagers_face);//分页表情面板(小的表情)

        emojiButton = (ImageView) findViewById(R.id.iv_emoji);//表情按钮（点击弹出大表情弹窗）
		
		inputLayout = (LinearLayout) findViewById(R.id.ll_chat_input);//输入框布局

    	faceButton = (ImageView) findViewById(R.id.face);//笑脸（键盘）图标
		
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);//底部输入框父布局
        faceToolbox = (LinearLayout) findViewById(R.id.toolbox_layout_face);//底部表情布局,小表情
        indicatorOne = (ImageView) findViewById(R.id.iv_ze);//底部三个亮点
        indicatorTwo = (ImageView) findViewById(R.id.iv_zf);
        indicatorThree = (ImageView) findViewById(R.id.iv_zg);
        speakHint = (TextView) findViewById(R.id.tv_speak);
        bottomBox = (LinearLayout) findViewById(R.id.ll_box);
		emojiButtonAlt = (ImageView) findViewById(R.id.iv_emoji_2);
        chatToView = (TextView) findViewById(R.id.tv_chat_to);
				
		new LinearLayoutManager(context).setOrientation(LinearLayoutManager.VERTICAL);
        List<View> views = new ArrayList<View>();
        // Each range is inclusive and its last number becomes the delete cell: 1–18 gives faces
        // 1–17 plus delete, 18–35 gives faces 18–34 plus delete, and 35–49 gives faces 35–48 plus
        // delete, 15 cells in all.
        gv_face1 = createFaceGrid(1, 18);
        gv_face2 = createFaceGrid(18, 35);
        gv_face3 = createFaceGrid(35, 49);
        views.add(gv_face1);
        views.add(gv_face2);
        views.add(gv_face3);
		
		//给GridView项设置监听事件
		bindGridListeners();

        // Pager order matches onPageSelected: page 0 is the first grid, 1 the second, 2 the third.
        ViewPagerAdapter vpa = new ViewPagerAdapter(views);
        facePager.setAdapter(vpa);
        
        bindListeners();
    }

    private void bindListeners() {

        //发送按钮点击监听
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click does nothing, not even the checks. Empty text is
                // dropped silently, then length is checked against maxLength, then the rate limit;
                // only text passing all three is sent.
                if (actionListener != null) {
                    String text = inputEditText.getText().toString();
                    if(TextUtils.isEmpty(text)) {
                        return;
                    } else if (text.length() > maxLength) {
                    	Toast.makeText(context, "字数不能超过" + maxLength + "字哦", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (System.currentTimeMillis() - lastSendTime < speakInterval) {
                    	Toast.makeText(context, "说话太快了，喝口茶休息下", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The text reaches the listener before the field is cleared, and lastSendTime
                    // is taken after sending, so the interval counts from this moment.
                    actionListener.onSendText(text);
                    inputEditText.setText(null);
					hideSoftInput(context);
					resetInputState();
                    lastSendTime = System.currentTimeMillis();
                }

            }
        });

        //显示键盘图标 点击事件
        faceButton.setOnClickListener(createFaceToggleListener(1));

        //EditText点击事件
        inputEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				if(emojiPopup != null) emojiPopup.dismiss();
                // A click resets the layout only when the field cannot take focus; otherwise the
                // focus listener below does the reset when focus arrives.
                if (!inputEditText.isFocusable()) {
                    resetInputState();
                }
            }
        });

        //EditText焦点事件
       inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes the sticker popup and the face panel, leaving the keyboard
                // as the only input mode.
                if (hasFocus) {
					if(emojiPopup != null)emojiPopup.dismiss();
                    resetInputState();
                }
            }
        });

       //回车发送
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //虚拟键盘回车监听
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                   if (actionListener != null) {
                        String text = inputEditText.getText().toString();
                        if (TextUtils.isEmpty(text)) {
                            return true;
                        } else if (text.length() > maxLength) {
                        	Toast.makeText(context, "字数不能超过" + maxLength + "字哦", Toast.LENGTH_SHORT).show();
                            return true;
                        } else if (System.currentTimeMillis() - lastSendTime < speakInterval) {
                        	Toast.makeText(context, "说话太快了，喝口茶休息下", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        // Unlike the send button, this path calls onEmojiPageChanged (1 when
                        // anonymous, 0 otherwise) and hides the keyboard and resets the layout
                        // before sending.
                        if (isAnonymous) actionListener.onEmojiPageChanged(1);
                        else actionListener.onEmojiPageChanged(0);
                        hideSoftInput(context);
                        resetInputState();
                        actionListener.onSendText(text);//执行发送文本
                        inputEditText.setText(null);
                        lastSendTime = System.currentTimeMillis();
                       
                    }
                    return true;
                }
                return false;
            }
        });


        //表情页改变时，动态设置亮点
        facePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Positions 0, 1 and 2 mark the matching indicator red and the other two normal; any
            // other position leaves them unchanged.
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        indicatorOne.setBackground(context.getResources().getDrawable(R.drawable.emoji_circle_red));
                        indicatorTwo.setBackground(context.getResources().getDrawable(R.drawable.emoji_circle_nomal));
                        indicatorThree.setBackground(context.getResources().getDrawable(R.drawable.emoji_circle_nomal));
                        break;
                    case 1:
                        indicatorOne.setBackground(context.getResources().getDrawable(R.drawable.emoji_circle_nomal));
                        indicatorTwo.setBackground(context.getResources().getDrawable(R.drawable.emoji_circle_red));
                        indicatorThree.setBackground(context.getResources().getDrawable(R.drawable.emoji_circle_nomal));
                        break;
                    case 2:
                        indicatorOne.setBackground(context.getResources().getDrawable(R.drawable.emoji_circle_nomal));
                        indicatorTwo.setBackground(context.getResources().getDrawable(R.drawable.emoji_circle_nomal));
                        indicatorThree.setBackground(context.getResources().getDrawable(R.drawable.emoji_circle_red));
                        break;
                }

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });
			
		//表情按钮监听
		emojiButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
                // resetInputState runs first, so the face panel closes whichever way the popup
                // toggles; the button then shows the colored icon while the popup is closed and
                // the plain one while it is open.
                resetInputState();
				if(null != emojiPopup && emojiPopup.isShowing()){
                    emojiPopup.dismiss();
                    showSoftInput(context);
					emojiButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_color_emoji));
				}
				else{
					showEmojiPopup();
					hideSoftInput(context);
					emojiButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_emoji));
				}
			}
		});
		
    }
	
	//切换表情面板与键盘，type 参数未使用
	private View.OnClickListener createFaceToggleListener(final int type) {
		return new View.OnClickListener() {

            public void onClick(View v) {

                if(emojiPopup!=null)emojiPopup.dismiss();

                // A visible face panel is closed and the keyboard shown; otherwise showFaceToolbox
                // opens the panel and hides the keyboard.
                if (isFaceToolboxVisible()) {
                    resetInputState();
                    showSoftInput(context);
                } else {
                    showFaceToolbox();
                }

            }
        };
	}

    private void bindGridListeners() {
        gv_face1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(actionListener!=null) {
					if(isAnonymous) actionListener.onEmojiPageChanged(1);
					else  actionListener.onEmojiPageChanged(0);
                }

                Bitmap bitmap = null;
                // Page one maps grid position p to face p + 1, so position 0 loads slot 1; the
                // modulo keeps the index inside the 51-slot array.
                bitmap = BitmapFactory.decodeResource(getResources(), faceImageIds[(position + 1) % faceImageIds.length]);

				ImageSpan imageSpan = new ImageSpan(context, bitmap);
				SpannableString spannableString ;

                // Codes are padded to three digits: positions 0–8 give "[f001]" to "[f009]" and
                // position 9 gives "[f010]", each six characters, so the span from 0 to 6 covers
                // the whole code.
                if (position < 10) {
					if (position < 9) {
						spannableString = new SpannableString("[f00" + (position + 1) + "]");
					} else {
						spannableString = new SpannableString("[f0" + (position + 1) + "]");
					}

					spannableString.setSpan(imageSpan, 0, 6,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inputEditText.append(spannableString);
                } else {
                    // Positions 10–16 give "[f011]" to "[f017]"; position 17 is the delete cell
                    // because position + 1 reaches 18.
                    if (position + 1 < 18) {
						spannableString = new SpannableString("[f0" + (position + 1) + "]");
						spannableString.setSpan(imageSpan, 0, spannableString.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						inputEditText.append(spannableString);
                    }else{
                        //删除按钮
                        String content = inputEditText.getText().toString().trim();
                        // Blank text after trimming is left alone. Text shorter than six
                        // characters loses one character before the cursor; longer text loses six,
                        // the width of one face code, so a cursor at 12 deletes 6 to 12. Math.max
                        // keeps the start at 0 near the beginning.
                        if (TextUtils.isEmpty(content)) {
                        } else {
							if(inputEditText.getText().toString().length() < 6){
								inputEditText.getText().delete(Math.max(0, inputEditText.getSelectionStart() -1),inputEditText.getSelectionStart());
							}else{
								inputEditText.getText().delete(Math.max(0, inputEditText.getSelectionStart() -6),inputEditText.getSelectionStart());
							}

                        }
                    }
                }
            }
        });

        gv_face2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(actionListener!=null) {
                    if(isAnonymous) actionListener.onEmojiPageChanged(1);
                    else  actionListener.onEmojiPageChanged(0);
                }

                Bitmap bitmap = null;
                // Page two offsets by 17: position p loads slot p + 18 and inserts "[f0" + (p +
                // 18) + "]", so position 0 gives "[f018]" and 16 gives "[f034]"; position 17 is
                // the delete cell.
                bitmap = BitmapFactory.decodeResource(getResources(),
                        faceImageIds[(position + 1 + 17) % faceImageIds.length]);

                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                String str;
                SpannableString spannableString;

                if (position < 17) {
                    str = "[f0" + (position + 1 + 17) + "]";
                    spannableString = new SpannableString(str);
                    spannableString.setSpan(imageSpan, 0, str.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inputEditText.append(spannableString);
                } else {
                    // Same delete rule as page one: blank text stays, short text loses one
                    // character, longer text six characters before the cursor.
                    String content = inputEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                    } else {
						if(inputEditText.getText().toString().length() < 6){
							inputEditText.getText().delete(Math.max(0, inputEditText.getSelectionStart() -1),inputEditText.getSelectionStart());
						}else{
							inputEditText.getText().delete(Math.max(0, inputEditText.getSelectionStart() -6),inputEditText.getSelectionStart());
						}
                    } 
                }
            }
        });

        gv_face3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(actionListener!=null) {
                    if(isAnonymous) actionListener.onEmojiPageChanged(1);
                    else  actionListener.onEmojiPageChanged(0);
                }

                Bitmap bitmap = null;
                // Page three offsets by 34: position p loads slot p + 35 and inserts "[f0" + (p +
                // 35) + "]", so position 0 gives "[f035]" and 13 gives "[f048]"; position 14 is
                // the delete cell.
                bitmap = BitmapFactory.decodeResource(getResources(),
                        faceImageIds[(position + 1 + 34) % faceImageIds.length]);

                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                String str;
                SpannableString spannableString;

                if (position < 14) {
                    str = "[f0" + (position + 36 - 1) + "]";
                    spannableString = new SpannableString(str);
                    spannableString.setSpan(imageSpan, 0, str.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inputEditText.append(spannableString);
                } else {
                    // Same delete rule as the other pages.
                    String content = inputEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                    } else {
						if(inputEditText.getText().toString().length() < 6){
							inputEditText.getText().delete(Math.max(0, inputEditText.getSelectionStart() -1),inputEditText.getSelectionStart());
						}else{
							inputEditText.getText().delete(Math.max(0, inputEditText.getSelectionStart() -6),inputEditText.getSelectionStart());
						}
                    }
                }
            }
        });
    }

	//生成一页小表情，最后一项为删除按钮
	private GridView createFaceGrid(int start, int end) {
		// Each drawable id is read by reflection from the generated R.drawable class by field
		// name: numbers below 10 use "f00" + i, the rest "f0" + i, and the last number of the
		// range uses chat_delete. The id is also stored in faceImageIds[i], which the click
		// handlers read back.
		GridView gv_face = new GridView(context);

		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = start; i < end + 1; i++) {
			try {
				if (i < 10) {
					Field field = R.drawable.class.getDeclaredField("f00" + i);
					int resourceId = Integer.parseInt(field.get(null).toString());
					faceImageIds[i] = resourceId;
				} else if (i < end) {
					Field field = R.drawable.class.getDeclaredField("f0" + i);
					int resourceId = Integer.parseInt(field.get(null).toString());
					faceImageIds[i] = resourceId;
				} else {
					Field field = R.drawable.class.getDeclaredField("chat_delete");
					int resourceId = Integer.parseInt(field.get(null).toString());
					faceImageIds[i] = resourceId;
				}
			} catch (NumberFormatException e) {
				// On a failed lookup the stack trace is printed and the cell still gets whatever
				// faceImageIds[i] held before, 0 on the first pass.
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			Map<String, Object> listItem = new HashMap<String, Object>();
			// SimpleAdapter binds an Integer value to the item's ImageView as a drawable resource
			// id.
			listItem.put("image", faceImageIds[i]);
			listItems.add(listItem);
		}

		SimpleAdapter simpleAdapter = new SimpleAdapter(context, listItems,
				R.layout.chat_item_face, new String[]{"image"}, new int[]{R.id.itemImage});
		gv_face.setAdapter(simpleAdapter);
		// With six columns the 18-cell pages fill three rows, and the 15-cell page fills two rows
		// plus three cells.
		gv_face.setNumColumns(6);

		gv_face.setHorizontalSpacing(5);
		gv_face.setVerticalSpacing(5);

		gv_face.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		gv_face.setGravity(Gravity.CENTER);
		gv_face.setBackgroundColor(Color.WHITE);
		gv_face.setVerticalScrollBarEnabled(false);

		return gv_face;
	}

    /**
     * Loads five sticker ids by reflection into slots 1 to 5 and shows them in that order, so grid
     * position p stands for lageNames[p + 1]; all five lookups share one try block, so a failure
     * leaves the remaining slots at 0 and null.
     */
    private void loadLageGrid(GridView curr_gv, int start, int end) {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

        try {
            //贴纸图片
			int first = 1;
            Field field = R.drawable.class.getDeclaredField("lagetext_1");
            lageImageIds[first] = Integer.parseInt(field.get(null).toString());
            lageNames[first] = "lagetext_1";
            field = R.drawable.class.getDeclaredField("lagetext_2");
            lageImageIds[first + 1] = Integer.parseInt(field.get(null).toString());
            lageNames[first + 1] = "lagetext_2";
			field = R.drawable.class.getDeclaredField("lagetext_4");
			lageImageIds[first + 2] = Integer.parseInt(field.get(null).toString());
			lageNames[first + 2] = "lagetext_4";
			field = R.drawable.class.getDeclaredField("lagetext_3");
			lageImageIds[first + 3] = Integer.parseInt(field.get(null).toString());
			lageNames[first + 3] = "lagetext_3";
			field = R.drawable.class.getDeclaredField("lagetext_5");
			lageImageIds[first + 4] = Integer.parseInt(field.get(null).toString());
			lageNames[first + 4] = "lagetext_5";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        Map<String, Object> listItem0 = new HashMap<String, Object>();
        Map<String, Object> listItem1 = new HashMap<String, Object>();
        Map<String, Object> listItem2 = new HashMap<String, Object>();
        Map<String, Object> listItem3 = new HashMap<String, Object>();
        Map<String, Object> listItem4 = new HashMap<String, Object>();
        listItem0.put("image", lageImageIds[1]);
        listItem1.put("image", lageImageIds[2]);
		listItem2.put("image", lageImageIds[3]);
		listItem3.put("image", lageImageIds[4]);
		listItem4.put("image", lageImageIds[5]);
        listItems.add(listItem0);
        listItems.add(listItem1);
		listItems.add(listItem2);
		listItems.add(listItem3);
		listItems.add(listItem4);

        curr_gv.setVerticalScrollBarEnabled(false);
        // Keeping the adapter in lageAdapter lets showEmojiPopup skip this load once it has run.
        lageAdapter = new EmojiAdapter(listItems, context);
        curr_gv.setAdapter(lageAdapter);
    }


    public boolean isFaceToolboxVisible() {
        // Only the small face panel is checked; the sticker popup is not counted.
        return faceToolbox.getVisibility() == VISIBLE;
    }

    public void resetInputState() {

        // While muted or closed this returns at once, so the hint-only layout set by
        // applyUserState or refreshInputState is not undone.
        if ("1".equals(isMuted) || "1".equals(isChatClosed))
            return;

        // Collapses to the keyboard layout: face panel, face button and top row hidden, sticker
        // button shown, and the listener told through onEmojiToggle.
        faceButton.setVisibility(GONE);
        faceToolbox.setVisibility(GONE);
		emojiButton.setVisibility(VISIBLE);
        topLayout.setVisibility(GONE);
        ImageLoader.loadResource(R.drawable.live_icon_smile, faceButton, null);
        if(actionListener != null) actionListener.onEmojiToggle();
    }

    public void showFaceToolbox() {
        //延迟显示表情面板
        postDelayed(new Runnable() {
            @Override
            public void run() {
				emojiButton.setVisibility(GONE);
                faceButton.setVisibility(VISIBLE);
                faceToolbox.setVisibility(VISIBLE);
                topLayout.setVisibility(VISIBLE);
                ImageLoader.loadResource(R.drawable.live_icon_keyboard, faceButton, null);
                hideSoftInput(context);
            }
        }, 50);
    }

	//键盘弹起的回调，重置一次输入框的状态（设置各个控件的可见性等）
    @Override
    public void onKeyboardOpened(int keyboardHeight) {
        // Every keyboard opening collapses the face panel through resetInputState, unless the user
        // is muted or the chat is closed.
        resetInputState();
    }

    @Override
    public void onKeyboardClosed() {

    }


    private void showEmojiPopup(){
        Activity activity = (Activity) context;
        View contentView = activity.findViewById(android.R.id.content);
        // The popup is built on the first call and reused afterwards; later calls only show it
        // again at the same place.
        if(emojiPopup == null) {
			View popLayout = LayoutInflater.from(context).inflate(R.layout.pop_emoji,null);
			// Full width and 100 dp tall; focusable so it receives key events such as back.
			emojiPopup = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context,100));
            emojiPopup.setFocusable(true);

            GridView curr_gv = (GridView) popLayout.findViewById(R.id.gv);
            if(null == lageAdapter) {
                loadLageGrid(curr_gv, 1, 6);//把贴纸图片填充入GridView
            }
            curr_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The rate limit is shared with text messages through lastSendTime and
                    // speakInterval; stickers have no length check.
                    if(System.currentTimeMillis() - lastSendTime < speakInterval) {
                    	Toast.makeText(context, "说话太快了，喝口茶休息下", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The grid holds five stickers at positions 0–4, so position 2 sends
                    // lageNames[3], "lagetext_4".
                    if (position <= 5) {
                        if (actionListener != null) {
							if(isAnonymous) actionListener.onEmojiPageChanged(1);
							else  actionListener.onEmojiPageChanged(0);
                            actionListener.onSendImage(lageNames[position + 1]);//发送图片动作
                            resetInputState();
                            hideSoftInput(context);
                            emojiPopup.dismiss();
						}
                    }
                    // Updated even when no listener is set, so any tap past the rate check
                    // restarts the interval.
                    lastSendTime = System.currentTimeMillis();
                }
            });

            //点窗口外面,或点返回键使窗口消失
            emojiPopup.setBackgroundDrawable(new BitmapDrawable());
            emojiPopup.setOutsideTouchable(true);
            emojiPopup.setTouchable(true);
            //显示在评论框的上面
			emojiPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, UiUtils.dpToPx(context,51));

            emojiPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the colored icon however the popup closes, including outside taps
                    // and the back key.
                    emojiButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_color_emoji));
                }
            });

        } else {
            //显示在评论框的上面
			emojiPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, UiUtils.dpToPx(context,51));
        }
    }

    /**
     * 显示键盘
     */
    public void showSoftInput(Context context) {
        // A view in the Activity must hold focus, since getCurrentFocus() is used without a null
        // check. toggleSoftInput flips the keyboard state, so on an already open keyboard it
        // closes it.
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput(Context context) {
        // Hides only when the input method manager is active and some view holds focus; otherwise
        // nothing happens.
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen = imm.isActive();
            if (isOpen && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Bound in bindViews and handed out by getChatTo; nothing else here changes it.
     */
    private TextView chatToView;//聊天目标

    public TextView getChatTo() {
        return chatToView;
    }

    /**
     * For an allowed user the layout collapses to the sticker button only when the field lost
     * focus and the face panel is hidden; every other case shows the face button and top row. A
     * muted or closed user gets the hint and no input controls.
     */
    public void refreshInputState(boolean hasFocus) {
        //如果被禁言或关闭聊天，点击底部输入框不显示输入框，而是显示提示信息
        if (!("1".equals(isMuted)) && !("1".equals(isChatClosed))) {
            if (hasFocus == false && isFaceToolboxVisible() == false) {
                faceButton.setVisibility(GONE);
                topLayout.setVisibility(GONE);
				emojiButton.setVisibility(VISIBLE);

                if(speakPopup!=null){
                    speakPopup.dismiss();
                }
            } else {
                faceButton.setVisibility(VISIBLE);
                topLayout.setVisibility(VISIBLE);
				emojiButton.setVisibility(GONE);
            }
            // The listener hears onEmojiPageChanged only in the allowed branch.
            if(actionListener == null) return;
            if(isAnonymous) actionListener.onEmojiPageChanged(1);
            else  actionListener.onEmojiPageChanged(0);
        } else {
            speakHint.setVisibility(VISIBLE);
			emojiButton.setVisibility(GONE);
			inputLayout.setVisibility(GONE);
            faceButton.setVisibility(GONE);
            faceToolbox.setVisibility(GONE);
            topLayout.setVisibility(GONE);
        }

    }

    public void setSpeakTimes(long time) {
        speakInterval = time;
    }

    //是否有表情面板显示
    public boolean isAnyPanelShowing() {
        // True when the face panel, the sticker popup or emojiPanel is showing.
        return (emojiPanel!=null && emojiPanel.isShowing()) || (emojiPopup!=null && emojiPopup.isShowing()) || isFaceToolboxVisible();
    }

    /**
     * 关闭面板
     */
    public void closePanels() {
        // Hides the keyboard before collapsing the face panel, then dismisses both popups; while
        // muted or closed the reset is skipped but the popups still close.
        hideSoftInput(context);
        resetInputState();
		if(emojiPanel!=null) emojiPanel.dismiss();
		if(emojiPopup!=null) emojiPopup.dismiss();
    }

    //设置用户的说话状态（禁言、关闭聊天则不显示输入框）
    public void applyUserState(String isChatClosed, String isMuted) {

        // The flags are stored as passed, unlike setupInput, which forces them to "1" for a
        // logged-out user.
        hideSoftInput(context);

        this.isMuted = isMuted;
        this.isChatClosed = isChatClosed;

        // A logged-out user only gets the login hint text; visibility stays as it was.
        if (!BaseApplication.isLoggedIn()) {
            speakHint.setText("登录后与大牛互动");
            return;
        } else if ("1".equals(this.isMuted) || "1".equals(this.isChatClosed)) {
            //被禁言或者关闭聊天 隐藏输入框
        } else {
            speakHint.setVisibility(GONE);
			emojiButton.setVisibility(VISIBLE);
			inputLayout.setVisibility(VISIBLE);
            return;
        }

        if (speakPopup != null) {
            speakPopup.dismiss();
        }

        if (emojiPanel != null) {
            emojiPanel.dismiss();
        }
        speakHint.setVisibility(VISIBLE);

        // When both flags are "1" the closed message wins, because it is set last.
        if ("1".equals(isMuted)) {//被禁言，则底部显示提示信息
            speakHint.setText("您已被禁言");
        }

        if ("1".equals(isChatClosed)) {//聊天关闭，则底部显示提示信息
            speakHint.setText("聊天已关闭");
        }
		
        topLayout.setVisibility(GONE);
		emojiButton.setVisibility(GONE);
		inputLayout.setVisibility(GONE);
        faceButton.setVisibility(GONE);
        faceToolbox.setVisibility(GONE);
    }

    /**
     * Stores the flags and the length limit. A logged-out user is forced to muted and closed, so
     * every later reset treats them as blocked. Returns the edit text so the host can work with it
     * directly.
     */
    public ActionEditText setupInput(String isChatClosed, String isMuted, int maxChatSize) {
        this.isMuted = isMuted;
        this.isChatClosed = isChatClosed;
        this.maxLength = maxChatSize;

        if (!BaseApplication.isLoggedIn()) {
            // 未登录用户按禁言和关闭聊天处理
            this.isMuted = "1";
            this.isChatClosed = "1";

            speakHint.setText("登录后与大牛互动");
        }

        if ("1".equals(this.isMuted) || "1".equals(this.isChatClosed)) {
            speakHint.setVisibility(VISIBLE);
			emojiButton.setVisibility(GONE);
			inputLayout.setVisibility(GONE);
        } else {
            speakHint.setVisibility(GONE);
			emojiButton.setVisibility(VISIBLE);
			inputLayout.setVisibility(VISIBLE);
        }

        return inputEditText;

    }

    /**
     * The send button itself, so the host can restyle it.
     */
    public TextView getSendBtnBox() {
        return sendButton;
    }

    /**
     * Until a listener is set, the send button ignores clicks and stickers are not sent.
     */
    public void setOnOperationListener(ChatActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the LinearLayout pass each child is measured again with this view's own specs, so
        // a child's final size depends only on the space offered to ChatKeyBoard, not on what its
        // siblings took.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0, count = getChildCount(); i < count; ++i) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
