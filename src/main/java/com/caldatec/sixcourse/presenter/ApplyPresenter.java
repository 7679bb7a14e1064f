/*
 * Backs the lecturer application screen: it fetches an upload token, compresses one image per call
 * with Luban, and submits the completed application. Each call subscribes to an observable, hands
 * the outcome to the inherited view and adds the subscription to the inherited subscriptions
 * collection. A compression error is reported to the view and then replaced by an empty stream, so
 * the subscriber simply completes. The final submission shows upload progress when isSuccess() is
 * true, and the reply's message otherwise.
 */
package com.caldatec.sixcourse.presenter;

import com.caldatec.sixcourse.bean.ApplicationLecturerBean;
import com.caldatec.sixcourse.bean.UploadToken;
import com.caldatec.sixcourse.contract.LecturerApplyContract;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.LogUtils;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import top.zibin.luban.Luban;

public class ApplyPresenter extends LecturerApplyContract.Presenter {

    @Override
    public void loadUploadToken() {

        // The request runs on the io scheduler and its result is observed on the Android main
        // thread, where the view is called.
        Subscription subscription = model.uploadToken().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResponseData<UploadToken>>(mContext,false) {
                    // A token failure is ignored, leaving the view with neither a token nor a
                    // message.
                    @Override
                    protected void onFailure(String msg) {

                    }

                    @Override
                    protected void onSuccess(BaseResponseData<UploadToken> uploadTokenBaseResponseData) {
                        handleUploadToken(uploadTokenBaseResponseData);
                    }

                    protected void handleUploadToken(BaseResponseData<UploadToken> uploadToken) {
                        view.showUploadToken(uploadToken);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 压缩图片
     */
    @Override
    public void compressAndUpload(final String path, final int index) {
        // Compression runs on the io scheduler. Everything after observeOn, including doOnError,
        // the fallback and the subscriber, runs on the main thread.
        Subscription subscription = Luban.get(mContext)
                .load(new File(path))
                .putGear(3)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleCompressError(throwable);
                    }

                    // This is a side effect only: it logs, shows the retry message and prints the
                    // stack trace. The error itself still travels on to onErrorResumeNext.
                    public void handleCompressError(Throwable throwable) {
                        LogUtils.error("TAG", "压缩失败");
                        view.showApplyResult("图片上传失败请重试");
                        throwable.printStackTrace();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                    @Override
                    public Observable<? extends File> call(Throwable throwable) {
                        return handleCompressFallback(throwable);
                    }

                    // Replacing the error with Observable.empty() makes the stream complete with
                    // no file. Compression failures therefore reach neither onNext nor the
                    // subscriber's onError, and the view gets only the message from doOnError.
                    public Observable<? extends File> handleCompressFallback(Throwable throwable) {
                        return Observable.empty();
                    }
                })
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        handleCompressed(file);
                    }

                    // index comes back unchanged with the compressed file's path, so the view can
                    // match the result to the call that carried that index.
                    public void handleCompressed(File file) {
                       view.showApplyStatus(file.getPath(),index);
                    }

                    // No action is needed; a compression failure also ends here after the
                    // fallback.
                    @Override
                    public void onCompleted() {

                    }

                    // Only errors raised after the fallback reach this method, for example one
                    // thrown by the view call in onNext.
                    @Override
                    public void onError(Throwable e) {
                        view.showApplyResult("图片上传失败请重试");
                        LogUtils.error("TAG", "error--->" + e);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 提交申请
     */
    @Override
    public void submitApplication(String groupId,
                                  String idCard,
                                  String name,
                                  String imgAvatar,
                                  String teachContent,
                                  String subjectId,
                                  String degreeId,
                                  String jobName,
                                  String isHadTeach,
                                  String teachAge,
                                  String introduce,
                                  String frontIdCard) {

        // Twelve strings go to model.application by position, so the order here must match the
        // model's parameter list.
        Subscription subscription = model.application(groupId, idCard, name, imgAvatar, teachContent, subjectId, degreeId, jobName, isHadTeach, teachAge, introduce,
                frontIdCard)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber<ApplicationLecturerBean>(mContext, true) {
                    @Override
                    protected void onSuccess(ApplicationLecturerBean applicationLecturerBean) {
                        handleApplyResult(applicationLecturerBean);
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.showMessage(message);
                    }

                    // A failed reply and a transport failure both end in showMessage. Only a reply
                    // with isSuccess() true moves the view on to showUploadProgress.
                    protected void handleApplyResult(ApplicationLecturerBean applicationLecturerBean) {
                      if (applicationLecturerBean.isSuccess())
                          view.showUploadProgress();
                        else
                          view.showMessage(applicationLecturerBean.getMsg());
                    }
                });
        subscriptions.add(subscription);
    }
}
