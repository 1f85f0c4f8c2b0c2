package com.qualeno.order.ui;

import static com.qualeno.member.Screen.started;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static com.qualeno.order.Shopper.rowShowing;
import static com.qualeno.order.Shopper.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.pelviza.router.init.RouterInit_Order;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.StartedApp;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.global.dialog.PremiumBottomDialog;
import com.qualeno.global.widget.UnSubscribeView;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.R;
import com.qualeno.order.Shopper;
import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.premium.main.activity.NewCommodityActivity;
import com.qualeno.premium.main.activity.TopicDetailActivity;
import com.qualeno.stubserver.ApiServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The user's order screens, each opened by its Me-tab menu row, or by its link as the app maps it (RouterInit_Order). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class OrderScreensTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;
    // The signed-in user's server record; tests read `balance`, `commission` and the Alipay fields
    // from it after the screens act, and write `commission` to it to change what the server holds.
    private JSONObject user;

    // Signs in user u8 with a starting balance of 5000 fen, the figure the balance tests begin
    // from (5000 + 2000 = 7000 after a card, 5000 + 2550 = 7550 after a commission transfer).
    @Before
    public void signIn() throws Exception {
        server = start.server;
        user = Shopper.signIn(server, "u8", 5000);
    }

    // Closes the main screen before shutting the server down, so nothing on screen is left calling
    // a stopped server.
    @After
    public void stopServer() throws IOException {
        // Closing the main screen first keeps the next test from finding a tab left over from this
        // one.
        MainScreen.close();
        server.shutdown();
    }

    /** The main screen the launcher leads to, its Me tab tapped, then the menu row of this title, and the screen it opens. */
    private static Activity fromMeMenu(String title) throws Exception {
        // The Me tab's fragment view is the search root, so the menu row is found among the Me
        // page's own views.
        View me = MainScreen.tab(RuntimeEnvironment.getApplication(), "我的", UserFragment.class).getView();
        // The menu rows appear only after the tab has loaded, so the lookup waits until the title
        // is shown.
        waitFor(() -> shown(me, title) != null);
        return tap(shown(me, title));
    }

    /** Taps the view (or its nearest parent that takes taps) and starts the screen it opens. */
    private static Activity tap(View view) throws Exception {
        press(view);
        // Takes whatever activity the application started next, whatever its type, and runs it
        // through `MainScreen.open` so it is set up like a launched screen.
        return MainScreen.open(MainScreen.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    /** Taps the view (or its nearest parent that takes taps) and starts the screen of this type it opens, others passed over. */
    private static Activity tap(View view, Class<? extends Activity> screen) throws Exception {
        // The tap happens before the wait, and `started` filters by class, so other screens the
        // tap opens first are skipped.
        press(view);
        return MainScreen.open(MainScreen.await(() -> started(RuntimeEnvironment.getApplication(), screen)));
    }

    /** Taps the view, or its nearest parent that takes taps. */
    private static void press(View view) {
        // Climbs parent by parent until a view has a click listener. Text views inside a row
        // usually carry none, and the row itself does. If no ancestor has one, the climb leaves
        // the view tree and the test ends in an exception.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // `performClick` calls the listener directly; unlike the `Finger` taps elsewhere, no touch
        // events are sent.
        view.performClick();
    }

    /** The last shown view showing this text under root (a list's row after its carousel) that takes taps, or the nearest parent of one that does; null if none. */
    private static View takingTaps(View root, String text) {
        // `findViewsWithText` fills this list in tree order, so rows laid out later come later in
        // it.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Reversed so the last match wins. Where a carousel above a list shows the same title, the
        // list's row is tried first.
        Collections.reverse(found);
        for (View view : found) {
            // The climb stops at a hidden view, at a view with a listener, or at the top of the
            // tree; a hidden match is then skipped by the check below.
            while (view.isShown() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view.isShown() && view.hasOnClickListeners()) {
                return view;
            }
        }
        return null;
    }

    /** The texts of the line a figure stands in: its label, then the figure. */
    private static List<String> besideIt(View figure) {
        // The figure and its label share one parent, so the parent's texts give label then figure,
        // as in ["订单编号", "N21"].
        return texts((View) figure.getParent());
    }

    /** Opens the link from a screen and starts the activity it asks for. */
    private static Activity open(String url) {
        // A plain activity, built and set up, serves only as the context that the link is opened
        // from.
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.open(url, from);
        // The routed intent is read from the origin's shadow. If the link started nothing, `next`
        // is null and `start` fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(next);
    }

    // The cast from `Class.forName` cannot be checked at run time; the intent's component names an
    // activity class.
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            // The class named by the intent's component is loaded and built directly, so results
            // between it and its caller must be handed over by hand.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An intent naming a class missing from the classpath fails the test rather than
            // throwing a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Whether the screen's rows of both invoiced orders (宏观研究专栏, 黄金会员月卡) show their 已开票 mark. */
    private static boolean bothInvoiced(Activity screen) {
        // Both rows are looked up in the window's whole view tree. Each must hold a shown 已开票 text
        // for the answer to be true.
        return shown(rowShowing(root(screen), "宏观研究专栏"), "已开票") != null && shown(rowShowing(root(screen), "黄金会员月卡"), "已开票") != null;
    }

    private static View root(Activity activity) {
        // The decor view holds the whole window, title bar included, so texts outside the content
        // view are found too.
        return activity.getWindow().getDecorView();
    }

    // Inserts a successful balance-paid topic order for u8, with one item at `price` fen, and
    // returns the record as the store holds it. The invoice test later reads `is_invoiced` from
    // this returned object after the server acts.
    private JSONObject paidOrder(String orderNo, String title, int price) {
        JSONObject item = new JSONObject();
        item.put("product_id", "401");
        item.put("product_type", "virtual");
        item.put("commodity_type", "topic");
        item.put("title", title);
        item.put("price", price);
        item.put("quantity", 1);
        JSONArray items = new JSONArray();
        items.add(item);
        JSONObject order = new JSONObject();
        order.put("order_no", orderNo);
        order.put("user_id", "u8");
        order.put("order_type", "PAYMENT");
        order.put("status", "SUCCESS");
        order.put("channel", "BALANCE");
        // The whole price is paid from the balance, matching the `BALANCE` channel shown as 余额支付
        // on the detail page.
        order.put("payment_price", price);
        order.put("balance_part", price);
        order.put("items", items);
        // Adding the price to a fixed base makes a dearer order newer. N11 at 1990 sorts before
        // N12 at 3000, so 黄金会员月卡 is listed first.
        order.put("created_at", 1700000000L + price);
        // The record comes back from the store itself, so changes the server makes later show on
        // it.
        return server.store().insert("orders", order);
    }

    @Test
    public void myOrdersListThePaidOrdersNewestFirst() throws Exception {
        // Two orders are needed so that the list's order can be checked: N12's larger `created_at`
        // makes it the newer one.
        paidOrder("N11", "宏观研究专栏", 1990);
        paidOrder("N12", "黄金会员月卡", 3000);
        Activity orders = fromMeMenu("我的订单");
        waitFor(() -> texts(root(orders)).contains("宏观研究专栏"));
        List<String> shown = texts(root(orders));
        // Newest first: 黄金会员月卡 (created at base + 3000) must stand above 宏观研究专栏 (base + 1990).
        assertTrue(shown.indexOf("黄金会员月卡") < shown.indexOf("宏观研究专栏"));
        // a topic bought is had for good: not expired
        assertTrue(shown.contains(orders.getString(R.string.order_forever_text)));
        assertFalse(shown.contains(orders.getString(R.string.order_expired_text)));
    }

    @Test
    public void anOrdersDetailShowsWhatItHolds() throws Exception {
        paidOrder("N21", "宏观研究专栏", 1990);
        Activity orders = fromMeMenu("我的订单");
        waitFor(() -> texts(root(orders)).contains("宏观研究专栏"));
        StandInServer.settle();
        Finger.tap(rowShowing(root(orders), "宏观研究专栏"));
        // The detail screen is found by class, so other activities started by the tap are passed
        // over.
        Activity detail = MainScreen.open(MainScreen.await(() -> started(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)));
        waitFor(() -> texts(root(detail)).contains("宏观研究专栏"));
        // The order number is checked through the joined text, since it may appear inside a longer
        // string.
        waitFor(() -> texts(root(detail)).toString().contains("N21"));
        // the product's picture stands near the top, the figures below it beside their words
        View picture = detail.findViewById(R.id.goodsImage);
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        // The image's bottom edge (its top in the window plus its height) must lie within the
        // first third of the window. Its height must be non-zero, so that an empty, unmeasured
        // view does not pass.
        assertTrue(at[1] + picture.getHeight() < root(detail).getHeight() / 3 && picture.getHeight() > 0);
        assertEquals(List.of("订单编号", "N21"), besideIt(detail.findViewById(R.id.orderIdTv)));
        assertEquals(List.of("支付方式", "余额支付"), besideIt(detail.findViewById(R.id.detailPayWay)));
        // Only the labels are checked for amount and time; their figures depend on formatting.
        assertEquals("实付金额", besideIt(detail.findViewById(R.id.orderMoneyTv)).get(0));
        assertEquals("下单时间", besideIt(detail.findViewById(R.id.orderTimeTv)).get(0));
        // the last line gives the customer service's WeChat id with its word; a finger's tap copies the id
        TextView contact = detail.findViewById(R.id.orderWechatTv);
        assertEquals("联系客服（微信：qualeno_kf）", contact.getText().toString());
        Finger.tap(contact);
        // The tap on the contact line must place the bare id, without its wording, as the first
        // item of the primary clip.
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("qualeno_kf", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anElectronicInvoiceIsAskedForAPaidOrder() throws Exception {
        // The two orders cost 19900 and 9900 fen, which make 29800 fen when both are ticked.
        JSONObject order = paidOrder("N31", "宏观研究专栏", 19900);
        JSONObject other = paidOrder("N32", "黄金会员月卡", 9900);
        Activity orders = fromMeMenu("我的订单");
        waitFor(() -> texts(root(orders)).contains("宏观研究专栏"));
        // The title bar's second right-hand button opens the invoice list of paid orders.
        orders.findViewById(R.id.base_titlebar_right2).performClick();
        // The invoice list is the next activity the orders screen started, read from its shadow.
        Activity invoice = MainScreen.open(shadowOf(orders).getNextStartedActivity());
        waitFor(() -> rowShowing(root(invoice), "宏观研究专栏") != null && rowShowing(root(invoice), "黄金会员月卡") != null);
        StandInServer.settle();
        Finger.tap(rowShowing(root(invoice), "宏观研究专栏"));
        Finger.tap(rowShowing(root(invoice), "黄金会员月卡"));
        // 19900 + 9900 = 29800 fen, which shows as 298 yuan in the running total.
        assertEquals("合计：298 元", ((TextView) invoice.findViewById(R.id.invoiceAmount)).getText().toString());
        // the next step is a button with its word, and a finger's tap on it opens the form
        TextView next = invoice.findViewById(R.id.invoiceNext);
        assertEquals("下一步", next.getText().toString());
        // A background must be set, so the next step looks like a button rather than plain text.
        assertNotNull(next.getBackground());
        Finger.tap(next);

        // Found by class, since the form is started by the invoice list rather than by the orders
        // screen.
        FragmentActivity edit = MainScreen.open(MainScreen.await(() -> started(RuntimeEnvironment.getApplication(), OrderInvoiceEditActivity.class)));
        // the form has its title bar with ←, and the figure stands beside its word
        TitleBar bar = edit.findViewById(R.id.titlebar);
        assertTrue(bar.isShown() && edit.findViewById(R.id.base_titlebar_back).isShown());
        assertEquals("发票信息", bar.getTitle().toString());
        assertEquals(List.of("发票金额", "¥298"), besideIt(edit.findViewById(R.id.invoiceAmount)));
        // The electronic invoice type must come selected without a tap; the request below is
        // checked for it.
        waitFor(() -> edit.findViewById(R.id.electronic).isSelected());
        ((EditText) edit.findViewById(R.id.invoiceTitle)).setText("上海示例科技有限公司");
        ((EditText) edit.findViewById(R.id.invoiceCode)).setText("91310000MA1K000000");
        ((EditText) edit.findViewById(R.id.email)).setText("finance@example.com");
        edit.findViewById(R.id.invoiceSure).performClick();
        // Confirming the form shows a dialog that must be confirmed in turn before anything is
        // sent.
        waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag("InvoiceDialog") != null);
        edit.getSupportFragmentManager().findFragmentByTag("InvoiceDialog").getView().findViewById(R.id.dialogBtn).performClick();

        // Exactly one invoice request must reach the server after the dialog's button.
        waitFor(() -> server.store().all("invoices").size() == 1);
        JSONObject asked = server.store().all("invoices").get(0);
        // Both order numbers are joined in the order they were ticked.
        assertEquals("N31,N32", asked.getString("order_nos"));
        assertEquals("electronic", asked.getString("invoice_type"));
        assertEquals("finance@example.com", asked.getString("email"));
        // The amount is sent in fen: 29800 for the 298 yuan shown.
        assertEquals(29800, asked.getIntValue("amount"));
        // The server marks both orders invoiced, and this is seen through the records that
        // `paidOrder` returned.
        assertTrue(order.getBooleanValue("is_invoiced") && other.getBooleanValue("is_invoiced"));
        // the invoice list closes, and 我的订单 reloads with both orders marked in words
        waitFor(invoice::isFinishing);
        waitFor(() -> bothInvoiced(orders));
        // opened again, the invoice list marks them too, and a finger on one ticks nothing
        StandInServer.settle();
        Finger.tap(orders.findViewById(R.id.base_titlebar_right2));
        Activity again = MainScreen.open(shadowOf(orders).getNextStartedActivity());
        waitFor(() -> bothInvoiced(again));
        StandInServer.settle();
        Finger.tap(rowShowing(root(again), "宏观研究专栏"));
        // An invoiced order cannot be ticked, so tapping its row leaves the total at 0.
        assertEquals("合计：0 元", ((TextView) again.findViewById(R.id.invoiceAmount)).getText().toString());
    }

    @Test
    public void anOrderTickedAgainAfterARefreshIsCountedOnce() throws Exception {
        paidOrder("N31", "宏观研究专栏", 19900);
        Activity orders = fromMeMenu("我的订单");
        waitFor(() -> texts(root(orders)).contains("宏观研究专栏"));
        orders.findViewById(R.id.base_titlebar_right2).performClick();
        // The cast to `OrderInvoiceActivity` gives access to `onRefresh`, the pull-down reload,
        // called here directly.
        OrderInvoiceActivity invoice = MainScreen.open(shadowOf(orders).getNextStartedActivity());
        waitFor(() -> rowShowing(root(invoice), "宏观研究专栏") != null);
        StandInServer.settle();
        Finger.tap(rowShowing(root(invoice), "宏观研究专栏"));
        // pulled down, the list loads again; the order ticked once more counts once
        invoice.onRefresh();
        StandInServer.settle();
        waitFor(() -> rowShowing(root(invoice), "宏观研究专栏") != null);
        Finger.tap(rowShowing(root(invoice), "宏观研究专栏"));
        // One 19900 fen order ticked before and after the refresh must give 199 yuan, not 398.
        assertEquals("合计：199 元", ((TextView) invoice.findViewById(R.id.invoiceAmount)).getText().toString());
    }

    @Test
    public void shippingAddressesAreListedAndANewOneIsSaved() throws Exception {
        // Seeds one address for u8 with receiver 张三, the only address until 李四 is added.
        Shopper.address(server, "u8", "张三", true);
        // the Me tab's avatar opens the profile, whose address row opens the addresses
        View me = MainScreen.tab(RuntimeEnvironment.getApplication(), "我的", UserFragment.class).getView();
        waitFor(() -> me.findViewById(com.qualeno.find.R.id.avatarIv) != null);
        // The avatar leads to the profile, and the profile's shopping-address row leads to the
        // address list; each step takes the next started activity.
        Activity profile = tap(me.findViewById(com.qualeno.find.R.id.avatarIv));
        Activity addresses = tap(profile.findViewById(com.qualeno.account.R.id.shoppingAddress));
        assertTrue(texts(addresses.findViewById(R.id.titleBar)).contains("收货地址"));
        waitFor(() -> texts(root(addresses)).contains("张三"));
        // the row's red 删除 lies beyond its end until swiped: none of it shows on the closed row
        RecyclerView list = (RecyclerView) rowShowing(root(addresses), "张三").getParent();
        // Visibility can only be measured once the row has a width and the list has stopped
        // animating.
        waitFor(() -> !list.isAnimating() && rowShowing(root(addresses), "张三").getWidth() > 0);
        // `getGlobalVisibleRect` returns false when no part of the view is on screen; the delete
        // menu must be fully hidden while the row is closed.
        assertFalse(rowShowing(root(addresses), "张三").findViewById(R.id.smMenuViewRight).getGlobalVisibleRect(new Rect()));
        // a saved address's row opens it to edit
        Finger.tap(rowShowing(root(addresses), "张三").findViewById(R.id.itemContent));
        // The editor opened from a saved row must be filled with that address's receiver.
        Activity editing = MainScreen.open(MainScreen.await(() -> started(RuntimeEnvironment.getApplication(), AddressEditActivity.class)));
        assertEquals("张三", ((EditText) editing.findViewById(R.id.nameEditText)).getText().toString());

        // The add button's intent is kept so that the editor's result can be handed back to the
        // list later.
        addresses.findViewById(R.id.addAddrLl).performClick();
        Intent adding = shadowOf(addresses).getNextStartedActivity();
        // Built directly from the intent and not opened through `MainScreen`; the list hears of
        // the save only through `receiveResult` below.
        FragmentActivity edit = (FragmentActivity) start(adding);
        ((EditText) edit.findViewById(R.id.nameEditText)).setText("李四");
        ((EditText) edit.findViewById(R.id.numEditText)).setText("13900000002");
        ((EditText) edit.findViewById(R.id.addressEditText)).setText("人民路2号");
        // the region picked from the server's provinces
        edit.findViewById(R.id.areaEditText).performClick();
        // The region picker is a fragment shown under this tag after the area field is clicked.
        waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag("show_province_list") != null);
        View picker = edit.getSupportFragmentManager().findFragmentByTag("show_province_list").getView();
        // Submitting without choosing keeps the picker's first entries, which give the region text
        // waited for next.
        picker.findViewById(R.id.tv_submit).performClick();
        // The area field shows province, city and district joined with no separator.
        waitFor(() -> "上海市上海市浦东新区".equals(((TextView) edit.findViewById(R.id.areaEditText)).getText().toString()));
        save(edit);
        // The new address is the second record, after 张三's.
        waitFor(() -> server.store().all("addresses").size() == 2);
        assertEquals("李四", server.store().all("addresses").get(1).getString("receiver"));
        assertEquals("上海市上海市浦东新区", server.store().all("addresses").get(1).getString("city"));

        // back on the list, the top address (the new default) swiped open and its 删除 tapped: the server drops it, the list shows the other
        shadowOf(addresses).receiveResult(adding, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The list reloads after the result; the swipe must wait until 李四's row exists and the
        // list is still.
        waitFor(() -> rowShowing(root(addresses), "李四") != null && !list.isAnimating());
        StandInServer.settle();
        // `Finger` sends a real swipe, opening the row's menu so that its delete button can take
        // the tap.
        Finger.swipe(rowShowing(root(addresses), "李四"), 0.9f, 0.5f, 0.1f, 0.5f);
        Finger.tap(rowShowing(root(addresses), "李四").findViewById(R.id.deleteLayout));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rowShowing(root(addresses), "李四") == null && !list.isAnimating());
        assertTrue(rowShowing(root(addresses), "张三").isShown());
        // The deletion must reach the server, not only the list.
        assertNull(server.store().find("addresses", "receiver", "李四"));

        // the Me tab's Mall button, then the Mall's shop (生活馆): an event's ticket there, bought at once, asks at checkout for a contact
        Activity mall = tap(me.findViewById(com.qualeno.find.R.id.messageLayout));
        waitFor(() -> shown(root(mall), "生活馆") != null);
        Activity shop = tap(shown(root(mall), "生活馆"));
        waitFor(() -> rowShowing(root(shop), "2026投资策略会门票") != null);
        FragmentActivity ticket = (FragmentActivity) tap(rowShowing(root(shop), "2026投资策略会门票"));
        waitFor(() -> texts(root(ticket)).contains("上海国际会议中心"));
        // The buy button is taken by index from `UnSubscribeView`'s children.
        View buy = ((UnSubscribeView) ticket.findViewById(com.qualeno.premium.R.id.unSubscribe)).getView(4);
        buy.performClick();
        waitFor(() -> ticket.getSupportFragmentManager().findFragmentByTag("bottomDialog") != null);
        // The sheet is a `DialogFragment`, whose views live in the dialog's own window, so the
        // search root is that window's decor view rather than the activity's.
        View sheet = ((DialogFragment) ticket.getSupportFragmentManager().findFragmentByTag("bottomDialog")).getDialog().getWindow().getDecorView();
        waitFor(() -> shown(sheet, "立即购买") != null);
        Activity checkout = tap(shown(sheet, "立即购买"));
        // The checkout shows this prompt while no contact is set; it must disappear once one is
        // chosen.
        String ask = checkout.getString(R.string.order_ticket_contact_tip);
        waitFor(() -> texts(root(checkout)).contains(ask));

        // the contact screen, reached by a tap, saves the contact, which the checkout then shows
        checkout.findViewById(R.id.contactNone).performClick();
        // The intent is kept so that the contact screen's result can be handed back to the
        // checkout.
        Intent asked = shadowOf(checkout).getNextStartedActivity();
        Activity contact = start(asked);
        ((EditText) contact.findViewById(R.id.etName)).setText("王五");
        ((EditText) contact.findViewById(R.id.etPhone)).setText("13700000003");
        contact.findViewById(R.id.btnConfirm).performClick();
        // Confirming must close the contact screen after it saves.
        waitFor(contact::isFinishing);
        // 李四 was deleted, so the stored addresses are 张三 and the new contact, which puts the
        // contact at index 1.
        JSONObject saved = server.store().all("addresses").get(1);
        assertEquals("contacts", saved.getString("type"));
        assertEquals("王五", saved.getString("receiver"));
        // As with the address editor, the result is delivered by hand because the contact screen
        // was built on its own.
        shadowOf(checkout).receiveResult(asked, shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
        // The checkout shows the contact as name and phone, joined by two spaces.
        waitFor(() -> texts(root(checkout)).contains("王五  13700000003"));
        assertFalse(texts(root(checkout)).contains(ask));

        // the contact row now opens 管理联系人, where a tap on a saved contact chooses it
        Finger.tap(checkout.findViewById(R.id.contactWay));
        Intent picking = shadowOf(checkout).getNextStartedActivity();
        // Opened from the checkout's next started intent, so the picker's result goes back to that
        // screen.
        Activity contacts = MainScreen.open(picking);
        waitFor(() -> texts(root(contacts)).contains("管理联系人") && rowShowing(root(contacts), "王五") != null);
        // The row's list must stop animating before a finger tap, or the tap could land while rows
        // are moving.
        waitFor(() -> !((RecyclerView) rowShowing(root(contacts), "王五").getParent()).isAnimating());
        Finger.tap(rowShowing(root(contacts), "王五"));
        // Choosing a contact finishes the picker at once, without waiting for anything else.
        assertTrue(contacts.isFinishing());
        // The chosen contact comes back as a parcelable `AddressEntity` under `order_contact`.
        assertEquals("王五", shadowOf(contacts).getResultIntent().<AddressEntity>getParcelableExtra("order_contact").receiver);

        // a good of the shop, bought at once, goes to the address left; its row opens 选择收货地址, whose rows offer no 删除
        Finger.tap(rowShowing(root(shop), "投资笔记本（皮面）"));
        FragmentActivity good = (FragmentActivity) MainScreen.open(MainScreen.await(() -> started(RuntimeEnvironment.getApplication(), NewCommodityActivity.class)));
        // The spec line appears only once the product has loaded; it contains three spaces.
        waitFor(() -> texts(root(good)).contains("规格   黑色"));
        Finger.tap(good.findViewById(com.qualeno.premium.R.id.spec_parent));
        waitFor(() -> good.getSupportFragmentManager().findFragmentByTag("bottomDialog") != null);
        View specs = ((DialogFragment) good.getSupportFragmentManager().findFragmentByTag("bottomDialog")).getDialog().getWindow().getDecorView();
        // A width greater than zero shows that the sheet's button has been laid out and can take a
        // finger tap.
        waitFor(() -> shown(specs, "立即购买") != null && shown(specs, "立即购买").getWidth() > 0);
        Finger.tap(shown(specs, "立即购买"));
        Activity sending = MainScreen.open(MainScreen.await(() -> started(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)));
        // The checkout defaults to the one address left after 李四's deletion.
        waitFor(() -> texts(root(sending)).contains("收货人：张三"));
        Finger.tap(sending.findViewById(R.id.addressParent));
        // The address picker is the next activity the checkout started, awaited because the tap
        // may not start it at once.
        Activity choosing = MainScreen.open(MainScreen.await(() -> shadowOf(sending).getNextStartedActivity()));
        assertTrue(texts(choosing.findViewById(R.id.titleBar)).contains("选择收货地址"));
        waitFor(() -> rowShowing(root(choosing), "张三") != null && rowShowing(root(choosing), "张三").getWidth() > 0);
        View row = rowShowing(root(choosing), "张三");
        Finger.swipe(row, 0.9f, 0.5f, 0.1f, 0.5f);
        // The same swipe that opened the address list's menu must reveal no delete button here.
        assertFalse(row.findViewById(R.id.deleteLayout).isShown());
        assertFalse(row.findViewById(R.id.smMenuViewRight).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void anAddressWithAnEmptyFieldIsRefused() throws Exception {
        // The edit screen is opened by its link, with no address, so every field starts empty.
        Activity edit = open("wscn://qualeno.com/address/edit");
        ((EditText) edit.findViewById(R.id.numEditText)).setText("13900000002");
        // Only the phone is filled, so the empty receiver name is the field refused.
        save(edit);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        // A refused form must send nothing to the server.
        assertTrue(server.store().all("addresses").isEmpty());
    }

    private static void save(Activity edit) {
        // The title bar's second right-hand button saves the address.
        edit.findViewById(R.id.base_titlebar_right2).performClick();
    }

    // Types each digit on the exchange screen's on-screen keypad, a `RecyclerView` whose keys are
    // found by adapter position.
    private static void typeCard(Activity exchange, String digits) {
        RecyclerView pad = exchange.findViewById(R.id.keyboard);
        for (char digit : digits.toCharArray()) {
            // Digits 1 to 9 are at positions 0 to 8 and 0 is at position 10: '8' gives key 7 and
            // '0' gives key 10.
            int key = digit == '0' ? 10 : digit - '1';
            pad.findViewHolderForAdapterPosition(key).itemView.performClick();
        }
    }

    @Test
    public void aRechargeCardIsCreditedOnceAndAWrongOneRefused() throws Exception {
        // The seeded card is read first, so its `used_by` can be checked once it is spent.
        JSONObject card = server.store().find("recharge_cards", "card_no", "8888000011112222");
        Activity balance = fromMeMenu("我的余额");
        waitFor(() -> texts(root(balance)).contains(balance.getString(R.string.order_charge_text)));
        FragmentActivity exchange = (FragmentActivity) tap(shown(root(balance), balance.getString(R.string.order_card_exchange)));
        // All twelve keys must be laid out before any key is pressed by its position.
        waitFor(() -> ((RecyclerView) exchange.findViewById(R.id.keyboard)).getChildCount() == 12);

        // The number ends in 0 and not in 2, so it matches no seeded card and must be refused.
        typeCard(exchange, "8888000011112220");
        exchange.findViewById(R.id.exchangeBtn).performClick();
        waitFor(() -> exchange.getSupportFragmentManager().findFragmentByTag("CardExchangeDialog") != null);
        View dialog = exchange.getSupportFragmentManager().findFragmentByTag("CardExchangeDialog").getView();
        waitFor(() -> texts(dialog).contains("卡号无效或已被使用"));
        // The refused number leaves the starting 5000 fen untouched.
        assertEquals(5000, user.getIntValue("balance"));

        dialog.findViewById(R.id.confirm).performClick();
        RecyclerView pad = exchange.findViewById(R.id.keyboard);
        // Position 11 is pressed on its own, before the final digit is typed.
        pad.findViewHolderForAdapterPosition(11).itemView.performClick();
        typeCard(exchange, "2");
        exchange.findViewById(R.id.exchangeBtn).performClick();
        // The card must take the balance from 5000 to 7000 fen.
        waitFor(() -> user.getIntValue("balance") == 7000);
        // The server records who spent the card, so the card cannot be credited twice.
        assertEquals("u8", card.getString("used_by"));
        // the balance page under it shows the new balance
        waitFor(() -> texts(root(balance)).contains(balance.getString(R.string.icon_w_coin) + "70"));
        assertEquals(List.of("可用余额", balance.getString(R.string.icon_w_coin) + "70"), besideIt(balance.findViewById(R.id.balanceText)));
    }

    @Test
    public void myCouponsListTheUsersCoupons() throws Exception {
        // A coupon worth 500 fen, shown as 5元, held by u8 through the `user_coupons` record below.
        JSONObject coupon = new JSONObject();
        coupon.put("coupon_no", "CP1");
        coupon.put("name", "会员立减券");
        coupon.put("amount", 500);
        coupon.put("status", "2");
        coupon.put("end_time", 1900000000L);
        JSONObject mine = new JSONObject();
        mine.put("id", "71");
        mine.put("user_id", "u8");
        mine.put("recv_time", 1700000000L);
        mine.put("coupon", coupon);
        // Inserted before the screen opens, so it appears in the first load.
        server.store().insert("user_coupons", mine);
        Activity coupons = fromMeMenu("优惠券");
        waitFor(() -> texts(root(coupons)).contains("会员立减券"));
        waitFor(() -> texts(root(coupons)).contains("5元"));

        // the global coupon on offer (seeded) is claimed with its button: the user's from then on
        String claim = coupons.getString(R.string.order_receive_text);
        // Waits for the claim button inside the seeded coupon's own row, since the user's coupon
        // is listed on the same screen.
        waitFor(() -> rowShowing(root(coupons), "专栏立减券") != null && shown(rowShowing(root(coupons), "专栏立减券"), claim) != null);
        shown(rowShowing(root(coupons), "专栏立减券"), claim).performClick();
        // Claiming adds a second `user_coupons` record, after the one seeded above.
        waitFor(() -> server.store().all("user_coupons").size() == 2);
        JSONObject claimed = server.store().all("user_coupons").get(1);
        assertEquals("u8", claimed.getString("user_id"));
        assertEquals("CP100", claimed.getJSONObject("coupon").getString("coupon_no"));
        // Once claimed, the row no longer offers its claim button.
        waitFor(() -> shown(rowShowing(root(coupons), "专栏立减券"), claim) == null);

        // the claimed coupon, tapped, opens the Mall; a topic bought there at once is priced at checkout
        Activity mall = tap(rowShowing(root(coupons), "专栏立减券").findViewById(R.id.couponSure));
        // The Mall can show the title more than once; `takingTaps` picks the last shown one that
        // responds to taps.
        waitFor(() -> takingTaps(root(mall), "全球宏观周报") != null);
        // Waits for the topic detail by class, passing over other screens the tap starts.
        Activity topic = tap(takingTaps(root(mall), "全球宏观周报"), TopicDetailActivity.class);
        // its product, the spec it offers, loaded
        waitFor(() -> texts(root(topic)).contains("规格   年度订阅"));
        View buy = ((UnSubscribeView) topic.findViewById(com.qualeno.premium.R.id.unSubscribe)).getView(4);
        // The first click on buy offers the products in a `PremiumBottomDialog`.
        buy.performClick();
        // the products offered first, then the chosen one ordered
        waitFor(() -> ((FragmentActivity) topic).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PremiumBottomDialog));
        // A second click on the same buy view, with the sheet open, orders the chosen product and
        // opens the checkout.
        Activity checkout = tap(buy, ConfirmOrderActivity.class);
        View page = root(checkout);
        waitFor(() -> texts(page).contains("需支付：￥199"));

        // the global coupon's row offers the one claimed; picked in its sheet, it comes off the price
        String usable = "1" + checkout.getString(R.string.order_number_of_usable);
        waitFor(() -> shown(page, usable) != null);
        // `press` climbs to the part of the row that takes taps, since the count text may not take
        // taps itself.
        press(shown(page, usable));
        FragmentActivity paying = (FragmentActivity) checkout;
        // The coupon sheet is a `DialogFragment`, and its views are read from its dialog's window
        // below.
        waitFor(() -> paying.getSupportFragmentManager().findFragmentByTag("") instanceof DialogFragment);
        View picker = ((DialogFragment) paying.getSupportFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
        waitFor(() -> rowShowing(picker, "专栏立减券") != null);
        rowShowing(picker, "专栏立减券").findViewById(R.id.couponCheckBox).performClick();
        // The 500 fen coupon takes 5 yuan off: 199 - 5 = 194.
        waitFor(() -> texts(page).contains("需支付：￥194"));
        assertEquals(List.of("商品金额", "￥199"), besideIt(page.findViewById(R.id.originPriceTv)));
        assertEquals(List.of("优惠", "-￥5"), besideIt(page.findViewById(R.id.discountPriceTv)));
    }

    /** The user's commission screen, its commission (in fen) loaded as the account's. */
    private FragmentActivity commissionScreen(int commission) throws Exception {
        user.put("commission", commission);
        AccountManager.getInstance().refreshAccountInfo();
        // The account manager returns the commission as a string of fen, so 2550 is compared as
        // "2550".
        waitFor(() -> String.valueOf(commission).equals(AccountManager.getInstance().getCommission()));
        return (FragmentActivity) open("wscn://qualeno.com/user/commission");
    }

    @Test
    public void theCommissionMovesToTheBalance() throws Exception {
        // 2550 fen, shown as 25.5 yuan.
        FragmentActivity pocket = commissionScreen(2550);
        // the withdrawal rule of the app's config, its label followed by the user's limit
        waitFor(() -> texts(root(pocket)).contains("单笔最多提现(元)："));
        List<String> header = texts(root(pocket));
        // The limit is the text right after its label among the screen's texts.
        assertEquals("1000", header.get(header.indexOf("单笔最多提现(元)：") + 1));
        pocket.findViewById(R.id.topCharge).performClick();
        // The transfer is confirmed in a dialog, the first fragment added after the button.
        waitFor(() -> !pocket.getSupportFragmentManager().getFragments().isEmpty());
        View dialog = pocket.getSupportFragmentManager().getFragments().get(0).getView();
        dialog.findViewById(R.id.dialogBtn).performClick();

        // The whole commission moves over: 5000 + 2550 = 7550 fen, and the commission drops to 0.
        waitFor(() -> user.getIntValue("balance") == 7550);
        assertEquals(0, user.getIntValue("commission"));
        // The success message can be in any shown fragment, so each fragment's view is searched.
        waitFor(() -> pocket.getSupportFragmentManager().getFragments().stream().anyMatch(shown -> shown.getView() != null
                && texts(shown.getView()).contains(pocket.getString(R.string.order_charge_success))));
        waitFor(() -> texts(root(pocket)).contains("转入余额"));
        // the record of the commission paid out, signed once
        waitFor(() -> texts(root(pocket)).contains("-25.5"));
    }

    @Test
    public void aCommissionOfCentsMovesWhole() throws Exception {
        // 0.29 yuan: 0.29 * 100 is 28.999..., the whole 29 fen must reach the balance
        FragmentActivity pocket = commissionScreen(29);
        pocket.findViewById(R.id.topCharge).performClick();
        waitFor(() -> !pocket.getSupportFragmentManager().getFragments().isEmpty());
        pocket.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.dialogBtn).performClick();

        // Waits for any change and then checks the exact figure, so a balance that lands on 5028
        // fails with its value shown.
        waitFor(() -> user.getIntValue("balance") != 5000);
        assertEquals(5029, user.getIntValue("balance"));
        assertEquals(0, user.getIntValue("commission"));
    }

    @Test
    public void moreThanTheCommissionThereIsIsRefused() throws Exception {
        FragmentActivity pocket = commissionScreen(2550);
        // Paid out elsewhere meanwhile: the screen still offers 25.50, the server holds 10.00.
        user.put("commission", 1000);
        pocket.findViewById(R.id.topCharge).performClick();
        waitFor(() -> !pocket.getSupportFragmentManager().getFragments().isEmpty());
        pocket.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.dialogBtn).performClick();

        // The stand-in answers at once; two seconds let the refusal come back.
        long answered = System.currentTimeMillis() + 2000;
        // Polls the clock until two seconds have passed, since a refusal changes nothing that
        // could be waited for.
        waitFor(() -> System.currentTimeMillis() > answered);
        // No bill must be written for the refused transfer.
        assertTrue(server.store().all("bills").isEmpty());
        assertEquals(5000, user.getIntValue("balance"));
        assertEquals(1000, user.getIntValue("commission"));
    }

    /** Taps "withdraw" on the commission screen: unbound, the dialog asks to authorise Alipay first. */
    private static View askToWithdraw(FragmentActivity pocket) throws InterruptedException {
        // The withdraw button opens the deposit dialog, looked up by its fragment tag.
        pocket.findViewById(R.id.topDeposit).performClick();
        waitFor(() -> pocket.getSupportFragmentManager().findFragmentByTag("DepositDialog") != null);
        View dialog = pocket.getSupportFragmentManager().findFragmentByTag("DepositDialog").getView();
        // For a user with no bound Alipay account, the dialog's first text is the request to
        // authorise.
        waitFor(() -> texts(dialog).contains(pocket.getString(R.string.order_alipay_first_auth_firx)));
        return dialog;
    }

    @Test
    public void anAuthorisedAlipayAccountIsBoundAndTheWithdrawalAsked() throws Exception {
        // Set up by hand rather than through `commissionScreen`, since this test opens the screen
        // from the Me menu.
        user.put("commission", 2550);
        AccountManager.getInstance().refreshAccountInfo();
        waitFor(() -> "2550".equals(AccountManager.getInstance().getCommission()));
        FragmentActivity pocket = (FragmentActivity) fromMeMenu("我的佣金");
        // 2550 fen shows as 25.5 beside its label.
        assertEquals(List.of("佣金(元)", "25.5"), besideIt(pocket.findViewById(R.id.topAmount)));
        View dialog = askToWithdraw(pocket);
        // Sets the result that the next Alipay authorisation returns; its auth_code AC8 must end
        // up on the user's record.
        AuthTask.setNextResult("9000", "", "success=true&result_code=200&auth_code=AC8&user_id=2088000000000008");
        dialog.findViewById(R.id.dialogBtn).performClick();

        // After authorising, the same dialog asks for the amount to withdraw.
        waitFor(() -> texts(dialog).contains(pocket.getString(R.string.order_input_withdraw_amount)));
        assertEquals(pocket.getString(R.string.order_auth_success), ShadowToast.getTextOfLatestToast());
        assertTrue(user.getBooleanValue("is_bind_alipay"));
        assertEquals("AC8", user.getString("alipay_auth_code"));

        // the withdrawal asked completes: the commission is paid out and the user told
        TextView withdraw = dialog.findViewById(R.id.depositBtn);
        assertEquals("提现", withdraw.getText().toString());
        // The withdraw button stays disabled until an amount is entered.
        assertFalse(withdraw.isEnabled());
        ((EditText) dialog.findViewById(R.id.depositAmount)).setText("20");
        // Typing enables the button, and its width shows it is laid out for the finger tap.
        waitFor(() -> withdraw.isEnabled() && withdraw.getWidth() > 0);
        Finger.tap(withdraw);
        // 20 yuan is 2000 fen, so 2550 - 2000 = 550 remains.
        waitFor(() -> user.getIntValue("commission") == 550);
        waitFor(() -> pocket.getSupportFragmentManager().getFragments().stream().anyMatch(shown -> shown.getView() != null
                && texts(shown.getView()).contains(pocket.getString(R.string.order_withdraw_success))));
    }

    @Test
    public void aCancelledAuthorisationBindsNothing() throws Exception {
        FragmentActivity pocket = commissionScreen(2550);
        View dialog = askToWithdraw(pocket);
        // No authorisation result is set in this test, and the test expects the attempt to end
        // with the cancel toast.
        dialog.findViewById(R.id.dialogBtn).performClick();

        waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        // The attempt still reaches the server as one `alipay_auths` record.
        assertEquals(1, server.store().all("alipay_auths").size());
        assertFalse(user.getBooleanValue("is_bind_alipay"));
        // The dialog stays on its request to authorise.
        assertTrue(texts(dialog).contains(pocket.getString(R.string.order_alipay_first_auth_firx)));
    }

    @Test
    public void theBalanceScreenShowsTheBills() throws Exception {
        // A bill for u8 taking 1990 fen off the balance, with a description to look for.
        JSONObject bill = new JSONObject();
        bill.put("user_id", "u8");
        bill.put("balance_changed", -1990);
        bill.put("description", "购买宏观研究专栏");
        bill.put("created_at", 1700000000L);
        server.store().insert("bills", bill);
        // Opened by its link, not through the Me menu, so the link's mapping is covered.
        Activity balance = open("wscn://qualeno.com/user/balance");
        waitFor(() -> texts(root(balance)).contains("购买宏观研究专栏"));
        // The screen must stay open after loading the bills, not close itself.
        assertFalse(balance.isFinishing());
    }
}
