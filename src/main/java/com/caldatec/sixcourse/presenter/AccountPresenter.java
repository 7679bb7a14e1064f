/*
 * Drives the question screen's account and submission work. Each method turns a model or ApiClient
 * observable into a subscription, sends the outcome to the inherited view and adds the
 * subscription to the inherited subscriptions collection. Both balance lookups show the amount and
 * store it through BaseApplication.setAmount. Question and option submissions route replies the
 * same way: isSuccess() picks showSubmitResult, otherwise showMessage. compressImages runs Luban
 * compressions one after another through a Handler, collecting output paths until the last one
 * finishes.
 */
package com.caldatec.sixcourse.presenter;

import android.os.Handler;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.AmountDetailBean;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.contract.QuestionContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AccountPresenter extends QuestionContract.Presenter {

    @Override
    public void loadUploadToken() {

        // The token observable is subscribed without the scheduler transformer, so it runs on
        // whatever schedulers model.uploadToken() sets.
        Subscription subscription = model.uploadToken().subscribe(new ProgressSubscriber<BaseResponseData<UploadToken>>(mContext,false) {

            // A token failure is dropped, and the view gets no message.
            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onSuccess(BaseResponseData<UploadToken> baseResponseData) {
                handleUploadToken(baseResponseData);
            }

            protected void handleUploadToken(BaseResponseData<UploadToken> uploadToken) {
                view.showUploadToken(uploadToken);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void loadAccount() {
        Subscription subscription = model.userBean()
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<AmountDetailBean>(mContext ,false) {
                    @Override
                    protected void onFailure(String msg) {

                    }

                    @Override
                    protected void onSuccess(AmountDetailBean amountDetailBean) {
                        handleAmount(amountDetailBean);
                    }

                    // Only a reply whose isSuccess() is true changes anything. The amount is read
                    // through getData().getAccount(), so both must be non-null on success.
                    protected void handleAmount(AmountDetailBean amountDetailBean){
                        if(amountDetailBean.isSuccess()){
                            view.showQuestionIndex(amountDetailBean.getData().getAccount().getAmount());
                            // The amount is stored app-wide after the view has shown it.
                            // refreshAmount does the same two steps in the reverse order.
                            BaseApplication.setAmount(amountDetailBean.getData().getAccount().getAmount());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitQuestion(String content, Long typeId, String images, Integer duration, String courseName) {

        // The leading 2 and the 0L are fixed arguments. Only content, typeId, images, duration and
        // courseName come from the caller.
        Subscription subscription = model.addQuestion(2, content, typeId, 0L, images, duration, courseName)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData<Integer>>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData<Integer> baseCommonBean) {
                        handleResult(baseCommonBean);
                    }

                    // Both branches pass the reply's msg text. Only the view method differs, and
                    // transport failures also end in showMessage.
                    protected void handleResult(BaseResponseData<Integer> bean) {
                        if (bean.isSuccess())
                         view.showSubmitResult(bean.getMsg());
                        else
                         view.showMessage(bean.getMsg());
                    }

                    @Override
                    protected void onFailure(String message) {
                          view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitOption(String content, String images, String typeId) {
        // Fixed 0 and 0L wrap the caller's content, images and typeId. Here typeId is a String,
        // unlike the Long in submitQuestion.
        Subscription subscription = model.addOption(0, content, 0L, images, typeId)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<BaseResponseData<Integer>>(mContext, true) {
                    @Override
                    protected void onSuccess(BaseResponseData<Integer> baseCommonBean) {
                        handleResult(baseCommonBean);
                    }

                    protected void handleResult(BaseResponseData<Integer> bean) {
                        if (bean.isSuccess())
                          view.showSubmitResult(bean.getMsg());
                        else
                          view.showMessage(bean.getMsg());
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }
                });
        subscriptions.add(subscription);
    }
    /**
     * 图片压缩
     */
    @Override
    public void compressImages(List<String> imagePaths) {
        // Tasks wait here and are popped one at a time, so at most one compression is in flight
        // and compressedPaths fills in input order. Example: paths A, B and C queue three tasks
        // and A is posted at once. A's success posts B, B's success posts C, and C's success finds
        // the queue empty and shows the three output paths.
        final LinkedList<Runnable> taskQueue = new LinkedList<Runnable>();
        final ArrayList<String> compressedPaths = new ArrayList<String>();
        // new Handler() binds to the calling thread's Looper, so compressImages must be called on
        // a thread that has one, such as the main thread. Every queued task is posted to that
        // thread.
        final Handler handler = new Handler();
        for (String path : imagePaths) {
            // A local class lets each task keep its own path while sharing the queue, result list
            // and handler captured from the enclosing call.
            class CompressTask implements Runnable {
                String path;
                CompressTask(String path) {
                    this.path = path;
                }
                @Override
                public void run() {
                    Luban.get(mContext)
                            .load(new File(path))
                            .putGear(3)
                            .setCompressListener(new OnCompressListener() {
                                /** 开始压缩前调用此方法 */
                                @Override public void onStart() {
                                }
                                /** 压缩成功后调用此方法，参数 file 为已经压缩好的图片文件 */
                                @Override public void onSuccess(File file) {
                                    compressedPaths.add(file.getPath());
                                    // If tasks remain, this success hands off to the next one
                                    // instead of showing results yet.
                                    if (!taskQueue.isEmpty()) {
                                        final Runnable task = taskQueue.pop();
                                        handler.post(task);
                                    } else {
                                        view.showImageList(compressedPaths);
                                    }
                                }
                                /** 压缩失败后调用此方法 参数 e 为错误信息 */
                                @Override
                                public void onError(Throwable e) {
                                    // A failure ends the chain: no further task is posted, the
                                    // remaining images are not compressed and showImageList is not
                                    // called. The same failure text goes to the view twice, as
                                    // course name and as message.
                                    view.showCourseName("压缩失败");
                                    view.showMessage("压缩失败");
                                }
                            })
                            .launch();
                }
            }
            taskQueue.add(new CompressTask(path));
        }
        // Starts the chain. imagePaths must not be empty, because pop on an empty LinkedList
        // throws NoSuchElementException.
        handler.post(taskQueue.pop());
    }

    /**
     * 刷新账户金额
     */
    @Override
    public void refreshAmount() {
        // Fetches the amount through ApiClient.getInstance() instead of model, then stores it and
        // shows it with showOptionIndex.
        Subscription subscription = ApiClient.getInstance().getAmountData().compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<AmountDetailBean>(mContext,false) {
                    // As in loadAccount, a failed balance refresh leaves the view and the stored
                    // amount untouched.
                    @Override
                    protected void onFailure(String msg) {

                    }

                    @Override
                    protected void onSuccess(AmountDetailBean amountDetailBean) {

                        handleAmount(amountDetailBean);
                    }
                    protected void handleAmount(AmountDetailBean amountDetailBean) {
                        if(amountDetailBean.isSuccess()){
                            BaseApplication.setAmount(amountDetailBean.getData().getAccount().getAmount());
                            view.showOptionIndex(amountDetailBean.getData().getAccount().getAmount());
                        }
                    }
                });

      subscriptions.add(subscription);
    }
}
