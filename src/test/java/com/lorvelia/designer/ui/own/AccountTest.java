/*
 * Robolectric tests that drive the My tab's screens against the local server that Backend.server()
 * reaches, each starting from a newly registered customer whose login is stored in LoginState
 * before the main screen is built on its My tab. The call helper turns an asynchronous network SDK
 * request into a blocking one, open clicks a view and builds the activity it started, and firstRow
 * waits until a list holds an exact row count. The tests cover setting an avatar through the
 * picture picker and crop screen, nickname rules, the collection, follow and evaluation lists,
 * writing an evaluation, and the settings cache, update check and sign-out.
 */
package com.lorvelia.designer.ui.own;

import static com.lorvelia.designer.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvelia.Backend;
import com.lorvelia.design.netsdk.api.TConfirmOrderAPI;
import com.lorvelia.design.netsdk.api.TConfirmSatisfyAPI;
import com.lorvelia.design.netsdk.api.TLoginAPI;
import com.lorvelia.design.netsdk.api.TMyDetailAPI;
import com.lorvelia.design.netsdk.api.TOrderDetailAPI;
import com.lorvelia.design.netsdk.api.TRegistAPI;
import com.lorvelia.design.netsdk.api.TUpCollectDataAPI;
import com.lorvelia.design.netsdk.api.TUpFocusDataAPI;
import com.lorvelia.design.netsdk.basenet.TBaseResult;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.basenet.TResponseListener;
import com.lorvelia.design.netsdk.entity.TConfirmOrderData;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.design.netsdk.entity.TMyDetail;
import com.lorvelia.design.netsdk.entity.TOrderDetail;
import com.lorvelia.design.netsdk.entity.TProToCollectEventMsg;
import com.lorvelia.design.netsdk.entity.TRegisterResult;
import com.lorvelia.design.netsdk.entity.TSatisfyResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.TMainActivity;
import com.lorvelia.designer.utils.LoginState;
import com.lorvelia.media.MediaManager;
import com.lorvelia.media.selectpic.SelectPicTest;
import com.lorvelia.media.selectpic.TSelectPicActivity;
import com.lorvelia.media.selectpic.data.TPicFile;
import com.lorvelia.media.takephoto.TCropActivity;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Robolectric's application: the tests use it for the external files and cache directories,
     * for granting permissions and for the package info that the update check reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the setup method and passed as a string to the SDK calls; the default nick shown on
     * the My tab is "用户" followed by this value.
     */
    private String uid;
    /**
     * The login token issued at registration, sent along with uid on every authenticated SDK call.
     */
    private String token;
    /**
     * Built in setup after the login is stored; tests open screens from its My tab and check its
     * login text after sign-out.
     */
    private TMainActivity main;

    /** Waits for one network SDK call and returns its data; fails on an error answer. */
    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<TResponseListener> request) {
        // A list is used rather than a local variable because the anonymous listener can only
        // write to an effectively final holder; only the first answer is read.
        List<Object> answer = new ArrayList<>();
        request.accept(new TResponseListener() {
            public void onResponse(TBaseResult result) {
                // A success keeps just the result's data, which is why callers can assign the
                // answer straight to an entity type.
                answer.add(result.getData());
            }

            public void onErrorResponse(TErrorEntity error) {
                // An error is kept as a TErrorEntity, so the assertion below can tell it apart
                // from data.
                answer.add(error);
            }

            // Nothing to do at the end of a call; the answer was already stored by one of the two
            // methods above.
            public void onFinalizeResponse() {
            }
        });
        // Blocks until either callback has stored an answer.
        Backend.await(() -> !answer.isEmpty());
        // The failure message is the error's string form, so a failing server answer shows up in
        // the test report.
        assertFalse(String.valueOf(answer.get(0)), answer.get(0) instanceof TErrorEntity);
        // An unchecked cast to the caller's type: a mismatch surfaces as a ClassCastException
        // where the caller assigns the result.
        return (T) answer.get(0);
    }

    /** A new customer signed in as the app keeps it, the main screen on the My tab showing the nick. */
    @Before
    public void signUpAndOpenTheMyTab() {
        // The SMS code must be requested first; registration then uses the code the server last
        // issued for it.
        call(l -> TLoginAPI.getSms("13900139000", l));
        TRegisterResult account = call(l -> TRegistAPI.getRegisterResult("13900139000", Backend.server().lastSmsCode(), 0, l));
        // The account is stored the way the app keeps a signed-in user, so screens built
        // afterwards see this customer.
        LoginState.getInstance().setUser(new TLoginResult(false, 0, account.getUid(), account.getToken()));
        uid = String.valueOf(account.getUid());
        token = account.getToken();
        main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.rl_main_my).performClick());
        // A new account's nick is "用户" plus its uid, for example "用户7" for uid 7; seeing it
        // confirms that the My tab loaded this account.
        Backend.await(() -> ("用户" + uid).equals(text(main, R.id.tv_my_login)));
    }

    /** Clicks the view and opens the screen it starts, as the system would. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        // performClick returns true only when the view has a click listener, so the assertion
        // catches a view that is wired to nothing.
        assertTrue(from.findViewById(viewId).performClick());
        // Robolectric records started activities instead of launching them; this takes the next
        // one recorded.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the recorded intent itself, so it receives whatever extras the
        // app put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean shown(Activity screen, int id) {
        // Only VISIBLE counts; both INVISIBLE and GONE read as not shown.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The first row the list's adapter makes, once it has the given number of rows. */
    private static View firstRow(Activity screen, int listId, int rows) {
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
        // Waits until the adapter is set and holds exactly the given number of rows; a longer list
        // keeps the wait going.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        // getView with no convertView inflates a fresh row from the adapter, so the list never has
        // to be laid out.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void myDetailTakesAnAvatarThroughThePickerAndANick() throws Exception {
        File photo = new File(app.getExternalFilesDir(null), "photo.png");
        // The picture comes from the server as a real PNG, so the crop screen has an image it can
        // decode.
        try (InputStream png = new URL(Backend.server().baseUrl() + "/img/photo_400x300.png").openStream()) {
            Files.write(photo.toPath(), png.readAllBytes());
        }
        // The media store lists only this photo, yet the picker grid counts two items (see the
        // wait below), so the photo sits at position 1.
        SelectPicTest.PicturesMediaStore.paths = new String[]{photo.getPath()};
        Robolectric.setupContentProvider(SelectPicTest.PicturesMediaStore.class, MediaStore.AUTHORITY);
        // With the permission already granted, the picker loads pictures without asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as in a new process: no folders read before
        MediaManager.getInstance().getSelectedHolder().getFolders().clear();

        TMyDetailActivity detail = open(main, R.id.civ_my, TMyDetailActivity.class);
        assertTrue(detail.findViewById(R.id.rl_mydetail_logo).performClick());
        // The logo row starts the picker for a result; the test builds the picker from that
        // request.
        IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        TSelectPicActivity picker = Robolectric.buildActivity(TSelectPicActivity.class, pick.intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(com.lorvelia.media.R.id.recyclerView);
        Backend.await(() -> grid.getAdapter().getItemCount() == 2);
        // The grid is measured and laid out at 480 by 800, because
        // findViewHolderForAdapterPosition finds holders only for positions that have been laid
        // out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(com.lorvelia.media.R.id.img).performClick());

        // Tapping the photo starts the crop screen for a result, with the chosen file in the
        // "picPath" extra.
        IntentForResult cropFor = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(photo.getPath(), cropFor.intent.getStringExtra("picPath"));
        TCropActivity crop = Robolectric.buildActivity(TCropActivity.class, cropFor.intent).setup().get();
        View confirm = crop.findViewById(com.lorvelia.media.R.id.ok);
        // The OK button is enabled only once the crop screen is ready, so the test waits before
        // tapping it.
        Backend.await(confirm::isEnabled);
        assertTrue(confirm.performClick());
        // Robolectric does not deliver results, so they are passed back by hand: first crop to
        // picker, then picker to detail, since the picker's result is built from the crop's.
        shadowOf(picker).receiveResult(cropFor.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(detail).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The toast signals that the detail screen has finished uploading the new avatar.
        Backend.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));

        ImageView logo = (ImageView) detail.findViewById(R.id.iv_mydetail_logo);
        assertNotNull(((BitmapDrawable) logo.getDrawable()).getBitmap());
        // The cropped file is the first entry of the "selectedpics" list in the crop screen's
        // result.
        File cropped = new File(((List<TPicFile>) shadowOf(crop).getResultIntent().getSerializableExtra("selectedpics")).get(0).getPath());
        TMyDetail stored = call(l -> TMyDetailAPI.getMyDetail(uid, token, l));
        try (InputStream served = new URL(stored.getLogo()).openStream()) {
            // The logo the server stores matches the cropped file byte for byte, so the crop
            // output is what was uploaded, not the original photo.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), served.readAllBytes());
        }

        TSetNickActivity nick = open(detail, R.id.rl_mydetail_nick, TSetNickActivity.class);
        EditText field = (EditText) nick.findViewById(R.id.et_setnick_nick);
        // The nick field opens holding the current nick, the registration default.
        assertEquals("用户" + uid, field.getText().toString());
        field.setText("新 昵称");
        assertTrue(nick.findViewById(R.id.tv_message_confirm_havename).performClick());
        // A space is refused: the toast lists the allowed characters, and the screen stays open.
        assertEquals("仅支持汉字、字母、数字及'-'、'_'", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        // An underscore is among the allowed characters, so this nick passes.
        field.setText("新昵称_1");
        assertTrue(nick.findViewById(R.id.tv_message_confirm_havename).performClick());
        Backend.await(nick::isFinishing);
        assertEquals("新昵称_1", text(detail, R.id.tv_mydetail_nick));
        // The new nick shows on the detail screen and is also what the server now returns.
        assertEquals("新昵称_1", ((TMyDetail) call(l -> TMyDetailAPI.getMyDetail(uid, token, l))).getNick());
    }

    /** An order of the first designer's service, its first stage paid and its pictures accepted. */
    private int acceptedStage() throws Exception {
        // Confirms an order of service 1011 for 100 m², with the location arguments as the SDK
        // takes them; the answer carries the order number and project id.
        TConfirmOrderData order = call(l -> TConfirmOrderAPI.upOrderData(Integer.parseInt(uid), token, 1011,
                "广东", 14, "", "1130", "深圳", 100, l));
        // A GET on the pay notification marks the order's first stage as paid; the server answers
        // "success".
        try (InputStream paid = new URL(Backend.server().baseUrl() + "/notify/pay?out_trade_no=" + order.getOrderNumber()).openStream()) {
            assertEquals("success", new String(paid.readAllBytes(), "UTF-8"));
        }
        // the first read has the designer upload the pictures, the second shows them to accept
        call(l -> TOrderDetailAPI.getOrderDetail(token, uid, order.getProjectId(), l));
        // The second read returns the stage list; the first stage's psid identifies the stage to
        // accept.
        TOrderDetail detail = call(l -> TOrderDetailAPI.getOrderDetail(token, uid, order.getProjectId(), l));
        String psid = String.valueOf(detail.getOrder().get(0).getPsid());
        // Accepting the stage with "0" returns a cid, which the evaluation list later passes to
        // the writing screen.
        return ((TSatisfyResult) call(l -> TConfirmSatisfyAPI.upSatisfyData(uid, token, psid, "0", l))).getCid();
    }

    @Test
    public void collectionsFollowsAndEvaluationsAreListedAndAnEvaluationIsWritten() throws Exception {
        // Before any data exists, each of the three lists shows its empty view.
        TCollectActivity noCollection = open(main, R.id.ll_my_collect, TCollectActivity.class);
        Backend.await(() -> shown(noCollection, R.id.rl_nocollect));
        Backend.await(() -> shown(open(main, R.id.ll_my_focuse, TFocusActivity.class), R.id.rl_focus_nofocus));
        TEvaluateActivity none = open(main, R.id.ll_my_evaluate, TEvaluateActivity.class);
        Backend.await(() -> shown(none, R.id.rl_noevaluate));

        // Collects work 1, follows designer 101, and the accepted stage leaves one evaluation
        // pending.
        call(l -> TUpCollectDataAPI.upCollectData(uid, token, "1", "0", l));
        call(l -> TUpFocusDataAPI.upFocusData(uid, token, "101", "0", l));
        int cid = acceptedStage();
        // a work's detail opened from the collections posts this when its collect changed
        EventBus.getDefault().post(new TProToCollectEventMsg());
        // The collection screen opened at the start is still live and reloads on the event,
        // swapping its empty view for the grid.
        Backend.await(() -> shown(noCollection, R.id.gv_collect));
        assertFalse(shown(noCollection, R.id.rl_nocollect));

        // Reopened now, each list holds exactly one row, and each row names the same designer.
        View work = firstRow(open(main, R.id.ll_my_collect, TCollectActivity.class), R.id.gv_collect, 1);
        assertEquals("林一舟", text(work, R.id.tv_collect_footer_author));
        View designer = firstRow(open(main, R.id.ll_my_focuse, TFocusActivity.class), R.id.lv_focus, 1);
        assertEquals("林一舟", text(designer, R.id.tv_focus_item));
        TEvaluateActivity evaluations = open(main, R.id.ll_my_evaluate, TEvaluateActivity.class);
        View pending = firstRow(evaluations, R.id.lv_evaluate, 1);
        assertEquals("林一舟", text(pending, R.id.tv_evaluate_progress_author));

        // The row's evaluate button starts the writing screen with the stage's cid.
        assertTrue(pending.findViewById(R.id.tv_evaluate_evaluate).performClick());
        Intent writing = shadowOf(evaluations).getNextStartedActivity();
        assertEquals(cid, writing.getIntExtra("cid", -1));
        TDoEvaluateActivity write = Robolectric.buildActivity(TDoEvaluateActivity.class, writing).setup().get();
        ((EditText) write.findViewById(R.id.et_doevaluate)).setText("图纸很细致");
        // no star tapped, no score
        assertTrue(write.findViewById(R.id.tv_doevaluate_doevaluate).performClick());
        // Without a score, posting is refused with a toast and the screen stays open.
        Backend.await(() -> "请选择评分".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(write.isFinishing());
        assertTrue(write.findViewById(R.id.iv_doevaluate_star3).performClick());
        // Stars count from zero: tapping star3, the fourth star, gives "4分".
        assertEquals("4分", text(write, R.id.tv_doevaluate_score));
        assertTrue(write.findViewById(R.id.tv_doevaluate_doevaluate).performClick());
        Backend.await(write::isFinishing);
        assertEquals("发表评价成功!", ShadowToast.getTextOfLatestToast());
        // After posting, the writing screen starts the evaluation list again; the test builds it
        // from that intent.
        TEvaluateActivity after = Robolectric.buildActivity(TEvaluateActivity.class,
                shadowOf(write).getNextStartedActivity()).setup().get();
        View done = firstRow(after, R.id.lv_evaluate, 1);
        assertEquals("图纸很细致", text(done, R.id.tv_evaluatecomment_comment));
        // The written evaluation shows star3 selected and star4 not, matching the score of 4.
        assertTrue(done.findViewById(R.id.iv_evaluatecomment_star3).isSelected());
        assertFalse(done.findViewById(R.id.iv_evaluatecomment_star4).isSelected());
    }

    private static long updateDialogs() {
        // Counts every AlertDialog titled "软件更新" that has been shown so far; since shown dialogs
        // are kept, each new offer raises the count by one.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && "软件更新".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))).count();
    }

    @Test
    public void settingsClearTheCacheCheckForUpdatesAndSignOut() throws Exception {
        // A 3 MiB file of zeros in the cache directory gives the cache a known size.
        Files.write(new File(app.getCacheDir(), "cached").toPath(), new byte[3 * 1024 * 1024]);
        // the main screen's own check at start offers the newer version first
        Backend.await(() -> updateDialogs() == 1);
        TSetActivity settings = open(main, R.id.ll_my_setting, TSetActivity.class);
        // the file, and the pictures the main screen has cached by then
        assertTrue(text(settings, R.id.tv_set_cachesize).matches("3\\.0\\dMB"));
        assertTrue(settings.findViewById(R.id.rl_set_clearcache).performClick());
        AlertDialog clear = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否清除所有缓存数据?", String.valueOf(shadowOf(clear).getMessage()));
        assertTrue(clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        Backend.await(() -> "缓存已经清空".equals(ShadowToast.getTextOfLatestToast()));
        // An emptied cache reads "0.0KB".
        assertEquals("0.0KB", text(settings, R.id.tv_set_cachesize));

        assertTrue(settings.findViewById(R.id.rl_set_checkupdate).performClick());
        // The manual check offers the update again, which makes two dialogs.
        Backend.await(() -> updateDialogs() == 2);
        // Raising the installed versionCode to 2 means the server's version is no longer newer, so
        // the next check only shows a toast.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        assertTrue(settings.findViewById(R.id.rl_set_checkupdate).performClick());
        Backend.await(() -> "当前已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, updateDialogs());

        // Signing out finishes the settings screen, clears LoginState and resets the My tab to
        // "点击登录".
        assertTrue(settings.findViewById(R.id.tv_set_backlogin).performClick());
        assertTrue(settings.isFinishing());
        assertFalse(LoginState.getInstance().isLoggedIn());
        assertEquals("点击登录", text(main, R.id.tv_my_login));
    }
}
