/*
 * Runs the commission wallet screen: a header with the commission amount and withdrawal limit, a
 * paged list of records from PocketPresenter, and actions that move the commission into the
 * balance or withdraw it to Alipay. doInitData requests the distribution rules, which set the
 * withdrawal bounds and rule links, and reloads the header and the list. Every charge, withdraw
 * and Alipay authorization step uses one reusable DepositDialog opened through showDepositDialog.
 * Presenter results come back through showDepositResult, onAuthSuccess, onAuthFailure and
 * showChargeResult. After a successful operation, reloadAccountInfo fetches fresh account data,
 * redraws the header and posts ACCOUNT_CHANGED, the key BalanceDetailActivity listens for.
 */
package com.qualeno.order.ui;

import com.qualeno.order.model.PocketRecordListEntity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.baseorder.pay.OrderPaymentHelper;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.adapter.BalancePocketAdapter;
import com.qualeno.order.dialog.DepositDialog;
import com.qualeno.order.model.ChargeResultEntity;
import com.qualeno.order.model.DepositResultEntity;
import com.qualeno.order.model.PocketRuleEntity;
import com.qualeno.order.presenter.PocketPresenter;
import com.qualeno.order.view.PayView;
import com.qualeno.order.view.PocketView;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

public class BalancePocketActivity extends BaseRecycleActivity<PocketRecordListEntity, PocketView, PocketPresenter> implements PayView, PocketView {

  /**
   * Cached Alipay binding status, read from AccountManager in refreshBalanceInfo.
   */
  private boolean alipayBound = false;
  /**
   * Commission in whole currency units, derived from AccountManager's cent string; it stays 0
   * until that string parses.
   */
  private double balanceAmount = 0;
  private int depositCount = 0;
  /**
   * Withdrawal bounds in whole units; these defaults hold until showPocketRule receives positive
   * cent values.
   */
  private long maxWithdraw = 1000;
  private long minWithdraw = 20;

  /**
   * The single dialog reused across all flows; it is null until showDepositDialog first runs.
   */
  private DepositDialog depositDialog;
  @BindView(R2.id.topAmount)
  TextView topAmount;
  @BindView(R2.id.stickyText)
  TextView stickyText;
  @BindView(R2.id.topRuleAmount)
  TextView topRuleAmount;
  @BindView(R2.id.topRuleIcon)
  IconView topRuleIcon;
  @BindView(R2.id.topRule)
  TextView topRule;
  @BindView(R2.id.middleLayout)
  View middleLayout;

  @Override
  protected WeakHolder doGetPresenter() {
    return createPocketPresenter();
  }

  @Override
  public int doGetContentViewId() {
    return R.layout.order_activity_balance_pocket;
  }

  @Override
  public HeaderFooterAdapter doInitAdapter() {
    return new BalancePocketAdapter();
  }

  protected PocketPresenter createPocketPresenter() {
    return new PocketPresenter();
  }

  @Override
  public void doInitSubViews(View rootView) {
    setStatusBarTranslucentCompat();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    super.doInitSubViews(rootView);
    ButterKnife.bind(this);
    recycleView.setEmptyTv(ResourceUtils.getString(R.string.order_no_balance_share_premium));
    recycleView.setEmptyImageRes(R.drawable.order_cart_empty);
    viewManager.setRetryListener(view -> onRetryClick(view));
  }

  private void onRetryClick(View view) {
    ((PocketPresenter) mPresenter).loadRecords(true);
  }

  @Override
  public void showPocketRule(PocketRuleEntity record) {
    // A null rule leaves the bounds at their defaults and the links unset.
    if (record != null) {
      middleLayout.setVisibility(record.open_activity ? View.VISIBLE : View.GONE);
      findViewById(R.id.inviteFriend).setOnClickListener(view -> openInviteUri(record, view));
      findViewById(R.id.premiumContent).setOnClickListener(view -> openDistributionUri(record, view));
      // One handler serves both the title bar's second right button and the rule icon.
      View.OnClickListener openRule = view -> openRuleUri(record, view);
      titleBar.setRightBtn2OnclickListener(openRule);
      topRuleIcon.setOnClickListener(openRule);
      // Cents become whole units, e.g. maxPriceByCent 150000 gives maxWithdraw 1500; a zero or
      // negative value keeps the current bound.
      if (record.maxPriceByCent > 0) {
        maxWithdraw = record.maxPriceByCent / 100;
      }
      if (record.minPriceByCent > 0) {
        minWithdraw = record.minPriceByCent / 100;
      }
      if (!TextUtils.isEmpty(record.maxPriceDesc)) {
        topRule.setText(record.maxPriceDesc);
      }
    }
  }

  private void openInviteUri(PocketRuleEntity record, View view) {
    UrlRouter.open(record.invite_uri, this);
  }

  private void openDistributionUri(PocketRuleEntity record, View view) {
    UrlRouter.open(record.distribution_uri, this);
  }

  private void openRuleUri(PocketRuleEntity record, View view) {
    UrlRouter.open(record.rule_uri, this);
  }

  @Override
  public void setData(List data, boolean isHasMore) {
    super.setData(data, isHasMore);
    if (data != null && !data.isEmpty()) {
      stickyText.setVisibility(View.VISIBLE);
    } else {
      stickyText.setVisibility(View.GONE);
    }
  }

  @Override
  public void doInitData() {
    super.doInitData();
    ((PocketPresenter) mPresenter).loadDistributionRule();
    refreshBalanceInfo();
  }

  private void refreshBalanceInfo() {
    ((PocketPresenter) mPresenter).loadRecords(true);
    alipayBound = AccountManager.getInstance().isBindAlipay();
    String balanceTxt = AccountManager.getInstance().getCommission();
    // The commission string is in cents, e.g. "2550" gives balanceAmount 25.5. If it does not
    // parse, the stack trace is printed and both balanceAmount and the amount text keep their
    // previous values.
    try {
      double balance = Double.valueOf(balanceTxt);
      balanceAmount = balance / 100.0;
      topAmount.setText(PriceFormatter.format(balanceTxt));
    } catch (Exception e) {
      e.printStackTrace();
    }
    topRuleAmount.setText(PriceFormatter.format(AccountManager.getInstance().getWithdrawalLimit()));
  }

  @Override
  public void onLoadMore(int p) {
    ((PocketPresenter) mPresenter).loadRecords(false);
  }

  @Override
  public void onRefresh() {
    ((PocketPresenter) mPresenter).loadRecords(true);
  }

  @OnClick(R2.id.topCharge)
  public void charge() {
    // With no positive commission there is nothing to transfer, so only a toast is shown.
    if (balanceAmount <= 0) {
      ToastUtils.show(ResourceUtils.getString(R.string.order_no_balance_to_charge));
      return;
    }
    Bundle args = new Bundle();
    args.putString("dialogBtn", ResourceUtils.getString(R.string.order_sure_text));
    args.putString("dialogNegBtn", ResourceUtils.getString(R.string.order_cancel_text));
    args.putString("dialogTitle",
        String.format(ResourceUtils.getString(R.string.order_charge_wallet_to_charge), topAmount.getText().toString()));
    args.putInt("dialogTitleColor", R.color.day_mode_text_color);
    showDepositDialog(args);
    // This is set after showDepositDialog because that method resets the sure listener to a plain
    // dismiss.
    depositDialog.setSureListener(view -> confirmWithdraw(view));
  }

  private void confirmWithdraw(View view) {
    ((PocketPresenter) mPresenter).transferToBalance(balanceAmount);
    depositDialog.dismiss();
  }

  @OnClick(R2.id.topDeposit)
  public void deposit() {
    // Withdrawal first needs Alipay bound, otherwise the authorization dialog opens; once bound,
    // the commission must reach minWithdraw, e.g. 15.0 against the default 20 gives a toast naming
    // 20.
    if (!alipayBound) {
      showAlipayAuthDialog();
    } else {
      if (balanceAmount >= minWithdraw) {
        showDepositDialog(DepositDialog.newDepositArgs(BalancePocketActivity.this, balanceAmount));
        depositDialog.setDepositListener(view -> validateWithdraw(view));
      } else {
        ToastUtils.show(
            String.format(ResourceUtils.getString(R.string.order_wallet_than_20_can_withdraw), String.valueOf(minWithdraw)));
      }
    }
  }

  private void validateWithdraw(View view) {
    // The dialog passes the entered amount as the view's tag; it must be a Double, or the cast
    // fails.
    double num = (double) view.getTag();
    // An amount above maxWithdraw shows the rule text followed by the limit, and one below
    // minWithdraw shows the minimum message; only amounts within both bounds reach the presenter.
    if (num > maxWithdraw) {
      ToastUtils.show(topRule.getText().toString() + maxWithdraw);
    } else if (num < minWithdraw) {
      ToastUtils.show(String.format(ResourceUtils.getString(R.string.order_wallet_min_withdraw), String.valueOf(minWithdraw)));
    } else {
      ((PocketPresenter) mPresenter).deposit(num);
    }
    // The click is tracked whether or not the amount passed the checks.
    EventTracker.trackClick(view);
  }

  @Override
  public void showDepositResult(DepositResultEntity record) {
    // A server message is only logged, never shown.
    if (!TextUtils.isEmpty(record.msg)) {
      Logger.e(record.msg);
    }
    // Pending and successful results both refresh the account data and show a success-style
    // dialog; any other result shows a failure dialog without refreshing.
    if (record.isPending()) {//审核中
      depositCount += 1;
      reloadAccountInfo();
      showDepositDialog(DepositDialog.newPaySuccessArgs(BalancePocketActivity.this, ResourceUtils.getString(R.string.order_withdraw_reviewing),
          ResourceUtils.getString(R.string.order_withdraw_received_in_5_days)));
    } else if (record.isSuccess()) {
      depositCount += 1;
      reloadAccountInfo();
      showDepositDialog(DepositDialog.newPaySuccessArgs(BalancePocketActivity.this, ResourceUtils.getString(R.string.order_withdraw_success),
          ResourceUtils.getString(R.string.order_withdraw_received_in_5_days)));
    } else {
      showDepositDialog(DepositDialog.newPayFailedArgs(BalancePocketActivity.this, ResourceUtils.getString(R.string.order_submit_failure),
          ResourceUtils.getString(R.string.order_try_agian_later)));
    }
  }

  private void showAlipayAuthDialog() {
    showDepositDialog(DepositDialog.newAlipayAuthArgs(BalancePocketActivity.this));
    depositDialog.setSureListener(view -> startAlipayAuth(view));
  }

  private void startAlipayAuth(View view) {
    ((PocketPresenter) mPresenter).payByWay(BalancePocketActivity.this, "auth_alipay");
  }

  @Override
  public void onAuthSuccess(String type, String authCode) {
    // An empty auth code shows an error, dismisses the dialog if one exists and stops.
    if (TextUtils.isEmpty(authCode)) {
      ToastUtils.show(ResourceUtils.getString(R.string.order_auth_error));
      if (depositDialog != null) {
        depositDialog.dismiss();
      }
      return;
    }
    // The pay API for this type runs the authorization with the code, and its callback hands the
    // resulting auth info to the presenter through submitAlipayAuth.
    OrderPaymentHelper.getInstance().getPayApi().forType(type)
        .startAuth(this, authCode, authInfo -> submitAlipayAuth(type, authInfo));
  }

  private void submitAlipayAuth(String type, String authInfo) {
    ((PocketPresenter) mPresenter).payByWayWithExtra(this, authInfo, type);
  }

  @Override
  public void onAuthFailure(String type, String msg) {
    alipayBound = true;
    ToastUtils.show(ResourceUtils.getString(R.string.order_auth_success));
    reloadAccountInfo();
    if (balanceAmount >= minWithdraw) {
      deposit();
    } else {
      depositDialog.dismiss();
    }
  }

  @Override
  public void showChargeResult(ChargeResultEntity record) {
    // Only a successful charge opens a dialog and refreshes; any other result leaves the screen
    // unchanged.
    if (record.isSuccess()) {
      showDepositDialog(DepositDialog.newPaySuccessArgs(BalancePocketActivity.this, ResourceUtils.getString(R.string.order_charge_success), ""));
      reloadAccountInfo();
    }
  }

  private void reloadAccountInfo() {
    // On success, the header is redrawn and ACCOUNT_CHANGED is posted; errors are ignored and
    // leave the header as it was.
    AccountManager.getInstance().requestAccountInfo(new RequestCallback<AccountInfoEntity>() {
      @Override
      public void onResponse(AccountInfoEntity data, boolean isCached) {
        refreshBalanceInfo();
        LiveDataBus.getInstance().postUpdate(EventKeys.ACCOUNT_CHANGED, new Object[0]);
      }

      @Override
      public void onErrorResponse(int errorCode, String errorMessage) {

      }
    });
  }

  private void showDepositDialog(Bundle bundle) {
    // A dialog that is still open is reused and only given the new arguments; otherwise a new one
    // is created and shown under the tag "DepositDialog".
    if (depositDialog != null && depositDialog.isAdded() && depositDialog.getDialog().isShowing()) {
      depositDialog.bindArguments(bundle);
    } else {
      depositDialog = new DepositDialog();
      depositDialog.setArguments(bundle);
      depositDialog.show(getSupportFragmentManager(), "DepositDialog");
    }
    // Each call clears the deposit and cancel listeners and makes the sure button only dismiss, so
    // callers must set their own listeners after calling this.
    depositDialog.setDepositListener(null);
    depositDialog.setCancelListener(null);
    depositDialog.setSureListener(view -> dismissDialog(view));
  }

  private void dismissDialog(View view) {
    depositDialog.dismiss();
  }
}
