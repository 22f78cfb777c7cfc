package com.valralio.ui

import androidx.core.content.ContextCompat
import com.skt.skaf.OA00018282.R

/**
 * 원스토어 Activity 사용 클래트의 모든 구매관련 Activity의 부모
 */
abstract class OssBasePaymentActivity : OssBaseActivity() {

    /**
     * Returns false so purchase screens handle the system bar themselves instead of taking the
     * default.
     */
    override fun isSystemBar(): Boolean = false

    /**
     * Colours the system bar with the payment status bar colour from resources, passing true as
     * the second argument.
     */
    fun initApplySystemBarBgColor() {
        applySystemBarBgColor(ContextCompat.getColor(this, R.color.bg_statusbar_payment), true)
    }
}
