/*
 * Runs the teacher's home screen: two tab fragments swapped inside R.id.fl_home, a bottom bar, a
 * drop-down menu of create and invite actions, and an unread-message badge. init registers with
 * EventBus, restores or creates the tab, binds the push registration id, routes any push payload
 * from the launching intent, checks for a new version and refreshes the avatar; onNewIntent routes
 * later payloads the same way. Network calls are NetService observables composed with
 * bindLifeCycle, and their results reach the UI either directly or through EventBus events handled
 * by the @Subscribe methods. indexfragment is the shared state that setTabSelection, onBackPressed
 * and onSaveInstanceState use, so the visible tab survives recreation.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.EventBusEntity;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.entities.MessageEntity;
import cn.bridevex.midou.teacher.entities.ReceivedPushEntity;
import cn.bridevex.midou.teacher.entities.RegisterIdEntity;
import cn.bridevex.midou.teacher.entities.TabEntity;
import cn.bridevex.midou.teacher.entities.VersionEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.Net;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.BabyFocusConfirmActivity;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.MyBabyDetailsActivity;
import cn.bridevex.midou.teacher.uis.activities.password.CreateClassActivity;
import cn.bridevex.midou.teacher.uis.activities.password.CreateSchoolActivity;
import cn.bridevex.midou.teacher.uis.activities.password.GenderBabyActivity;
import cn.bridevex.midou.teacher.uis.activities.user.DynamicDetailsActivity;
import cn.bridevex.midou.teacher.uis.activities.user.MessageDetailsActivity;
import cn.bridevex.midou.teacher.uis.activities.user.MessagesActivity;
import cn.bridevex.midou.teacher.uis.dialogs.TishiDialog;
import cn.bridevex.midou.teacher.uis.fragments.main.AllDynamicFragment;
import cn.bridevex.midou.teacher.uis.fragments.main.ClassFragment;
import cn.bridevex.midou.teacher.utils.StatusBarUtil;
import cn.bridevex.midou.teacher.xiaoshipin.videorecord.TCVideoRecordActivity;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Tags under which the two fragments are added to the FragmentManager; index 0 is the dynamic
     * tab and index 1 the class tab, matching the values of indexfragment, and initTab looks the
     * fragments up by these tags after recreation.
     */
    private static final String FRAGMENT_TAG[] = {"allDynamicFragment", "classFragment"};


    @BindView(R.id.home_dynamic)
    LinearLayout home_dynamic;

    @BindView(R.id.home_shooting)
    LinearLayout home_shooting;

    @BindView(R.id.home_baby)
    LinearLayout home_baby;

    @BindView(R.id.tv_title)
    TextView tvTitle;


    //tab的fragment
    private FragmentManager manager;
    /**
     * Replaced by a fresh transaction on every setTabSelection call, because a FragmentTransaction
     * can be committed only once.
     */
    private FragmentTransaction transaction;

    private AllDynamicFragment allDynamicFragment;
    private ClassFragment classFragment;
    /**
     * Takes the values 0 or 1 from the bar buttons, onBackPressed or saved state; it is written
     * under key "TAG" by onSaveInstanceState.
     */
    private int indexfragment = 0;//默认显示第一个tab

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always falls outside the 2000 ms window.
     */
    private long logTime;

    @BindView(R.id.iv_pop)
    ImageView ivPop;
    /**
     * Built and wired on the first iv_pop click, then reused for every later click.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.v_message)
    View vMessage;

    /**
     * Besides returning the layout id, it makes the status bar transparent as a side effect.
     */
    @Override
    public int getContentViewId() {
        StatusBarUtil.setTransparent(this, false, true);
        return R.layout.activity_main;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initTab reads this key back so a recreated activity shows the same tab.
        outState.putInt("TAG", indexfragment);
    }

    @Override
    protected void onDestroy() {
        // However the screen ends (exit event, system or double back), it stops receiving events;
        // the double back has already unregistered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initTab(savedInstanceState);
        initPushId();
        //处理打开Activity
        dealOpenActivity(getIntent().getParcelableExtra("pushEntity"));
        //检查更新
        checkVersion();

        // The cached photo is shown at once. loadPhoto then refreshes it from the server.
        if (!TextUtils.isEmpty(DataSharedPreferences.getUserBean().getPhoto())){
            GlideUtils.loadAvatarImage(this,DataSharedPreferences.getUserBean().getPhoto(),tvBabydetails);
        }

        loadPhoto();
    }

    /**
     * Stores the fetched photo in the saved user bean, then posts "showphotoimg"/24.
     * onMessageOrPhotoChanged reacts to that by reloading the avatar.
     */
    private void loadPhoto() {
        NetService.getInstance().phtotimg().compose(bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                // On failure only a toast is shown; the cached avatar set in init stays on screen.
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                LoginResultEntity bean = DataSharedPreferences.getUserBean();
                bean.setPhoto(s);
                // The save must come before the post: the MAIN-mode subscriber reads getUserBean,
                // and a post from the main thread is delivered at once, so posting first would
                // reload the old photo.
                DataSharedPreferences.saveUserBean(bean);
                EventBus.getDefault().post(new EventBusEntity("showphotoimg",24));
            }
        });
    }

    /**
     * After recreation the FragmentManager has already restored both fragments, so they are found
     * by tag rather than created; with null fields setTabSelection would add second copies over
     * the restored ones.
     */
    private void initTab(Bundle savedInstanceState) {
        manager = getSupportFragmentManager();
        if (null != savedInstanceState) {
            allDynamicFragment = (AllDynamicFragment) manager.findFragmentByTag(FRAGMENT_TAG[0]);
            classFragment = (ClassFragment) manager.findFragmentByTag(FRAGMENT_TAG[1]);
            indexfragment = savedInstanceState.getInt("TAG");
            setTabSelection(indexfragment);
        } else {
            setTabSelection(indexfragment);
        }
    }

    /**
     * Hides every existing fragment, then adds the chosen one on first use or shows it, so one tab
     * is visible and the other keeps its state while hidden. Example: the first call with 1 adds a
     * ClassFragment tagged "classFragment"; a later call with 0 hides it and shows
     * allDynamicFragment. An index other than 0 or 1 commits a transaction that only hides.
     */
    private void setTabSelection(int index) {
        transaction = manager.beginTransaction();
        hideAll(transaction);
        switch (index) {
            case 1:
                tvTitle.setText("班级");
                if (null == classFragment) {
                    classFragment = new ClassFragment();
                    transaction.add(R.id.fl_home, classFragment, FRAGMENT_TAG[1]);
                } else {
                    transaction.show(classFragment);
                }
                // home_baby carries the selected state for the class tab; home_shooting is never
                // marked selected here.
                home_dynamic.setSelected(false);
                home_baby.setSelected(true);
                break;
            case 0:
                tvTitle.setText("动态");
                if (null == allDynamicFragment) {
                    allDynamicFragment = new AllDynamicFragment();
                    transaction.add(R.id.fl_home, allDynamicFragment, FRAGMENT_TAG[0]);
                } else {
                    transaction.show(allDynamicFragment);
                }
                home_dynamic.setSelected(true);
                home_baby.setSelected(false);
                break;
        }
        transaction.commit();
    }

    private void hideAll(FragmentTransaction transaction) {
        // With no transaction there is nothing to add hide operations to.
        if (null == transaction) return;
        if (null != allDynamicFragment) {
            transaction.hide(allDynamicFragment);
        }
        if (null != classFragment) {
            transaction.hide(classFragment);
        }
    }

    @OnClick({
            R.id.home_dynamic,
            R.id.home_shooting,
            R.id.home_baby,
            R.id.iv_pop,
            R.id.tv_babydetails,
            R.id.iv_message,
    })
    @Override
    public void onClick(View view) {
        // Taps that beFastClick rejects are dropped before any handling, including the base
        // class's onClick.
        if (beFastClick()) {
            return;
        }
        super.onClick(view);

        switch (view.getId()) {
            case R.id.home_dynamic:
                indexfragment = 0;
                setTabSelection(indexfragment);
                break;
            case R.id.home_shooting:
                // The recorder opens only after every permission in perms is granted; the string
                // is the text shown with the request.
                checkPermission(new BaseActivity.CheckPermListener() {
                    @Override
                    public void agreeAllPermission() {
                        Intent intent = new Intent(MainActivity.this, TCVideoRecordActivity.class);
                        startActivity(intent);
                    }
                }, "录制视频需要以下权限", perms);

                break;
            case R.id.home_baby:
                indexfragment = 1;
                setTabSelection(indexfragment);

                break;
            case R.id.iv_pop:
                // The window and its six item listeners are set up once; each listener dismisses
                // the window after acting.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(this);
                    View popview = View.inflate(this, R.layout.pop_home_layout, null);
                    popview.findViewById(R.id.tv_dynamic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkPermission(new BaseActivity.CheckPermListener() {
                                @Override
                                public void agreeAllPermission() {
                                    Intent intent = new Intent(MainActivity.this, TCVideoRecordActivity.class);
                                    startActivity(intent);
                                }
                            }, "录制视频需要以下权限", perms);
                            // Dismissed right after the permission request starts, without waiting
                            // for its outcome.
                            popupWindow.dismiss();
                        }
                    });
                    popview.findViewById(R.id.tv_invitation).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The two invitation entries differ only in value_1: 1 here and 2 for
                            // tv_invitation_teacher.
                            bundle.putInt("value_1", 1);
                            startActivity(InvitationChooseActivity.class, bundle);
                            popupWindow.dismiss();
                        }
                    });
                    popview.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Compares the saved user's number to its max; at or above the limit,
                            // e.g. number 5 with max 5, a notice dialog opens instead of
                            // GenderBabyActivity, and both of its listeners do nothing.
                            if (DataSharedPreferences.getUserBean().getNumber() >= DataSharedPreferences.getUserBean().getMax()) {
                                TishiDialog<String> tishi = new TishiDialog<>(MainActivity.this);
                                tishi.setOnOperatClickListener(new TishiDialog.OnOperatClickListener<String>() {
                                    @Override
                                    public void onCancelClick(String s) {

                                    }

                                    @Override
                                    public void onEnsureClick(String s) {

                                    }
                                });
                                tishi.show("宝贝数量已达上限");
                                popupWindow.dismiss();
                                return;
                            }
                            startActivity(GenderBabyActivity.class);
                            popupWindow.dismiss();
                        }
                    });
                    popview.findViewById(R.id.tv_invitation_teacher).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("value_1", 2);
                            startActivity(InvitationChooseActivity.class, bundle);
                            popupWindow.dismiss();
                        }
                    });
                    popview.findViewById(R.id.tv_create_class).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("value_1", 2);
                            startActivity(CreateClassActivity.class, bundle);
                            popupWindow.dismiss();
                        }
                    });
                    popview.findViewById(R.id.tv_create_school).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("value_1", 2);
                            startActivity(CreateSchoolActivity.class, bundle);
                            popupWindow.dismiss();
                        }
                    });

                    // A background drawable is set so outside touches can dismiss the window;
                    // 0xffffff has no alpha byte, so the color is fully transparent.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
                    //点击空白区域可以消失
                    popupWindow.setOutsideTouchable(true);
                    // Focusable lets the window take the back key and outside taps, closing it
                    // before they reach the activity.
                    popupWindow.setFocusable(true);
                    popupWindow.setTouchable(true);

                    popupWindow.setContentView(popview);
                }
                // Anchored below ivPop on every click, with the listeners wired on the first
                // click.
                popupWindow.showAsDropDown(ivPop);
                break;

            case R.id.tv_babydetails:
                Bundle bundle = new Bundle();
                // Passes the saved user's object id under value_1.
                bundle.putString("value_1", DataSharedPreferences.getUserBean().getObject_id());
                startActivity(MyBabyDetailsActivity.class, bundle);

                break;
            case R.id.iv_message:
                startActivity(MessagesActivity.class);

                break;
        }
    }

    /**
     * Avatar view, filled by init and onMessageOrPhotoChanged; clicking it opens
     * MyBabyDetailsActivity.
     */
    @BindView(R.id.tv_babydetails)
    ImageView tvBabydetails;



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTab(TabEntity entity) {
        // Only the exit flag is acted on; the tab itself is not changed here.
        if (entity.isExit()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterId(RegisterIdEntity entity) {
        // Any RegisterIdEntity post repeats the binding, which still needs a token and a non-empty
        // id.
        initPushId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageOrPhotoChanged(EventBusEntity entity) {
        // Type 34 with "showunreadmessage" shows the badge; nothing here hides it, that happens in
        // messageUnreadcount when the count is 0. Type 24 with "showphotoimg" reloads the avatar.
        if (entity.getType() == 34 && entity.getContext().equals("showunreadmessage"))
            vMessage.setVisibility(View.VISIBLE);
        else if (entity.getType() == 24&& entity.getContext().equals("showphotoimg")){
            // Reads the photo saved by loadPhoto, not any value carried by the event.
            if (!TextUtils.isEmpty(DataSharedPreferences.getUserBean().getPhoto())){
                GlideUtils.loadAvatarImage(this,DataSharedPreferences.getUserBean().getPhoto(),tvBabydetails);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPush(ReceivedPushEntity entity) {
    }

    /**
     * Errors are only logged, so a failed check never interrupts the user. A non-null result goes
     * to DownloadApkUtil with false as its last argument; a null result throws ResultException
     * with code 9001 from onNext.
     */
    private void checkVersion() {
        NetService.getInstance().getLatestVersion(this)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<VersionEntity>() {
                    @Override
                    public void onResultError(ApiException ex) {
                        Logger.e(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(VersionEntity versionBean) {
                        if (null != versionBean)
                            DownloadApkUtil.getInstance(MainActivity.this).isDownloadNewVersion(MainActivity.this, versionBean, false);
                        else throw new ResultException(9001, "返回参数异常");
                    }
                });
    }


    /**
     * When this existing instance receives a new intent, getIntent still returns the original one,
     * so the payload is taken from the argument.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //处理打开Activity
        dealOpenActivity(intent.getParcelableExtra("pushEntity"));
    }


    @Override
    public void onBackPressed() {
        // Back while the class tab is showing returns to the dynamic tab instead of counting
        // toward exit; the check also needs allDynamicFragment, which exists once tab 0 has been
        // shown.
        if (null != allDynamicFragment && indexfragment != 0) {
            indexfragment = 0;
            setTabSelection(indexfragment);
            tvTitle.setText("动态");
            return;
        }
        long time = System.currentTimeMillis();
        // Presses at 10000 and 11500 ms exit; presses at 10000 and 12500 ms only show the toast
        // again and move logTime to 12500. On exit the activity unregisters here, so onDestroy's
        // check finds nothing left to do.
        if (time - logTime < 2000) {
            EventBus.getDefault().unregister(this);
            finish();
        } else {
            showToast("再按一次离开米侘");
            logTime = time;
        }
    }

    /**
     * 处理Activity的启动
     */
    private void dealOpenActivity(MessageEntity messageEntity) {
        // Type 3 opens BabyFocusConfirmActivity with object id and type, 0 opens
        // MessageDetailsActivity with the content, 2 opens DynamicDetailsActivity with the post
        // id, and other types open none of them. MessagesActivity is started for every non-null
        // message, after any detail screen.
        if (null == messageEntity) {
            return;
        }
        Bundle bundle = new Bundle();
        if (messageEntity.getType() == 3) {
//            跳到宝贝确认关注的页面
            bundle.putString("value_1", messageEntity.getObject_id());
            bundle.putInt("value_2", messageEntity.getType());
            startActivity(BabyFocusConfirmActivity.class, bundle);
        } else if (messageEntity.getType() == 0) {
//            跳到消息详情
            bundle.putString("value_1", messageEntity.getContent());
            startActivity(MessageDetailsActivity.class, bundle);
        } else if (messageEntity.getType() == 2) {
//            跳到动态详情
            bundle.putString("value_1", messageEntity.getPost_id());
            startActivity(DynamicDetailsActivity.class, bundle);
        }
        startActivity(MessagesActivity.class);
    }

    private void initPushId() {
        // Without a login token there is nothing to bind; a later RegisterIdEntity event runs this
        // again.
        if (TextUtils.isEmpty(Net.getInstance().getToken())) {
            return;
        }
        String id = DataSharedPreferences.getJPushId();
        // The stored id is preferred; JPush is asked only when it is empty, and its answer is
        // stored even if still empty, which the next check catches.
        if (TextUtils.isEmpty(id)) {
            id = JPushInterface.getRegistrationID(this);
            DataSharedPreferences.setJPushId(id);
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Sends the stored id, which at this point equals id; the outcome is only logged either
        // way.
        NetService.getInstance().bindPushId(DataSharedPreferences.getJPushId())
                .compose(bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                Logger.d("JPush", "[JPush] 绑定 Registration Id 失败");
            }

            @Override
            public void onNext(String s) {
                Logger.d("JPush", "[JPush] 绑定 Registration Id 成功");
            }
        });
    }

    /**
     * Requests storage read and write with a callback that does nothing once they are granted.
     */
    private void checkPermission() {
        final String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        checkPermission(new CheckPermListener() {
            @Override
            public void agreeAllPermission() {
            }
        }, "正常使用APP，需要以下权限", permissions);
    }


    /**
     * Storage write, camera and microphone, requested before TCVideoRecordActivity opens from
     * either the bar or the menu.
     */
    String[] perms = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen returns to the foreground, for example after
        // MessagesActivity closes.
        messageUnreadcount();

    }

    private void messageUnreadcount() {
        NetService.getInstance().messageUnreadcount().compose(bindLifeCycle()).subscribe(new CustomApiCallback<Integer>() {
            @Override
            public void onNext(Integer integer) {
                // Any nonzero count shows the badge and zero hides it.
                if (integer != 0)
                    vMessage.setVisibility(View.VISIBLE);
                else
                    vMessage.setVisibility(View.GONE);
            }

            // Failures leave the badge as it was.
            @Override
            protected void onResultError(ApiException ex) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only request 4001 with result 4003 and non-null data is handled: value_1 is read as
            // a post id and posted as an EventBusEntity of type 18, which onMessageOrPhotoChanged
            // here ignores because it acts only on 34 and 24.
            if (requestCode == 4001 && resultCode == 4003) {
                String postId = data.getStringExtra("value_1");
                EventBus.getDefault().post(new EventBusEntity(postId, 18));

            }
        }
    }
}
