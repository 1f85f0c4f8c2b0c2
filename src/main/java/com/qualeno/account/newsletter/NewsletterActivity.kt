/*
 * Shows one of three newsletter panels (a new-user package offer, an email input form, or the
 * subscribed email detail) and handles subscribing, changing and cancelling. doInitData picks the
 * first panel from the availability cached in NewUserPackageManager and the email stored in
 * AccountManager. showState and showEmailDetail both call hideAll first, so only one layout is
 * visible afterwards. Tapping the package button sets needRefresh, and the next onResume re-reads
 * availability so the offer panel is replaced once the package is gone.
 */
package com.qualeno.account.newsletter

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import com.qualeno.account.R
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.presenter.NewsletterApi
import com.qualeno.account.sub.pagerouter.NewUserPackageManager
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.global.preferences.DialogUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.rpc.RequestCallback
import kotlinx.android.synthetic.main.acc_activity_newsletter.*

class NewsletterActivity : BaseActivity<Any, WeakHolder<Any>>() {
    // Set by the package button and cleared by onResume, so each tap causes a single availability
    // re-check.
    private var needRefresh = false;

    override fun doInitData() {
        super.doInitData();
        this.updateStatus(false);
    }

    // A null cached entity counts as unavailable. With refreshed=false the panel is always
    // redrawn; with refreshed=true, an available package returns early, while an unavailable one
    // falls through to showState(false).
    private fun updateStatus(refreshed: Boolean) {
        val entity = NewUserPackageManager.getAvailable()
        var isAvailable = entity?.is_available ?: false
        // On a refresh the view only changes once the package is no longer available
        if (refreshed && isAvailable) {
            return;
        }

        this.showState(isAvailable)
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false;
            this.updateStatus(true);
        }
    }

    private fun showState(available: Boolean) {
        // TextUtils.isEmpty also treats null as empty, so a missing email selects the add-email
        // form, and any other value opens the detail panel.
        val email = AccountManager.sharedInstance().getNewsLetter();
        if (available) {
            hideAll();
            unPremiumErLayout.visibility = View.VISIBLE;
        } else {
            if (TextUtils.isEmpty(email)) {
                hideAll();
                addEmailLayout.visibility = View.VISIBLE;
            } else {
                this.showEmailDetail(false, email)
            }
        }
    }

    // changed=true shows the after-change look: success title, changed image and the more-options
    // row hidden. changed=false shows the member title with that row visible.
    private fun showEmailDetail(changed: Boolean, email: String) {
        hideAll();
        emailDetailLayout.visibility = View.VISIBLE;
        detailTitle.text = ResourceUtils.getString(if (changed) R.string.account_bind_change_success else R.string.premium_pay_member_enjoy);
        detailImg.setImageResource(if (changed) R.drawable.newsletter_detail_changed else R.drawable.newsletter_detail_img)
        emailDetail.text = email;
        btnMoreLayout.visibility = if (changed) View.GONE else View.VISIBLE
    }

    private fun hideAll() {
        unPremiumErLayout.visibility = View.GONE;
        emailDetailLayout.visibility = View.GONE;
        addEmailLayout.visibility = View.GONE;
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view);
        cancelSub.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DialogUtils.showConfirmDialog(this@NewsletterActivity, ResourceUtils.getString(R.string.account_bind_cancel_sub_yes_no), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // Only the confirm button unsubscribes; any other button does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Cancelling is sent as a subscribe call with an empty email.
                            NewsletterApi.subscribeNewsletter("", object : RequestCallback<String> {
                                override fun onSuccess(model: String, success: Boolean) {
                                    val manager = AccountManager.sharedInstance();
                                    // Clears the stored email so a later visit shows the add-email
                                    // form (unless the package is available), then closes the
                                    // screen.
                                    manager.setNewsLetter("")
                                    finish();
                                }

                                override fun onFailure(code: Int, msg: String?) {
                                    ToastUtils.show(msg)
                                }
                            });
                        }
                    }
                }, ResourceUtils.getString(R.string.account_bind_cancel_sub_sure), ResourceUtils.getString(R.string.account_bind_cancel_not));
            }
        });

        changeEmail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var dialog = NewsletterDialog();
                dialog.setEmailListener(object : NewsletterDialog.EmailListener {
                    override fun onEmailChanged(it: String) {
                        showEmailDetail(true, it)
                    }
                });
                dialog.show(supportFragmentManager, "");
            }
        })

        addEmailAddress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var email = emailAddress.text.toString();
                // Only emptiness is checked here; any non-empty text is sent as typed.
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.premium_please_input_success_mail));
                } else {
                    NewsletterApi.subscribeNewsletter(email, object : RequestCallback<String> {
                        override fun onSuccess(model: String, success: Boolean) {
                            // Shows the address returned in the response, not the typed text.
                            showEmailDetail(false, model)
                            ToastUtils.show(ResourceUtils.getString(R.string.account_subscribe_success_text));
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            ToastUtils.show(msg)
                        }
                    });
                }
            }
        })

        newerPackage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // On return to this screen, onResume sees this flag and calls updateStatus(true).
                needRefresh = true;
                EventTracker.onEvent(this@NewsletterActivity, "personal_email_newpackage")

            }
        })
    }

    override fun doGetContentViewId(): Int {
        return R.layout.acc_activity_newsletter
    }
}
