package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calbenor.service.ui.inapp.purchase.view.PaymentMethodView;
import com.calbenor.service.ui.inapp.purchase.view.PriceChangeView;
import com.calbenor.service.ui.inapp.purchase.view.SandboxNextPaymentView;

import res.FragmentIds;
import viewbinding.ChildViewFinder;
import viewbinding.ViewBinding;

public final class PurchaseBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatButton confirmButton;
    public final AppCompatButton cancelButton;
    public final ConstraintLayout contentLayout;
    public final Flow flow;
    public final AppCompatTextView infoText;
    public final NestedScrollView scrollView;
    public final PaymentMethodView paymentMethodView;
    public final PriceChangeView priceChangeView;
    public final SandboxNextPaymentView sandboxPaymentView;
    public final ItemBinding itemBinding;

    private PurchaseBinding(
            ConstraintLayout root,
            AppCompatButton confirmButton,
            AppCompatButton cancelButton,
            ConstraintLayout contentLayout,
            Flow flow,
            AppCompatTextView infoText,
            NestedScrollView scrollView,
            PaymentMethodView paymentMethodView,
            PriceChangeView priceChangeView,
            SandboxNextPaymentView sandboxPaymentView,
            ItemBinding itemBinding) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.flow = flow;
        this.infoText = infoText;
        this.scrollView = scrollView;
        this.paymentMethodView = paymentMethodView;
        this.priceChangeView = priceChangeView;
        this.sandboxPaymentView = sandboxPaymentView;
        this.itemBinding = itemBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PurchaseBinding bind(View view) {
        int id = FragmentIds.confirmButton;
        AppCompatButton confirmButton = (AppCompatButton) ChildViewFinder.findChildViewById(view, id);
        if (confirmButton != null) {
            id = FragmentIds.cancelButton;
            AppCompatButton cancelButton = (AppCompatButton) ChildViewFinder.findChildViewById(view, id);
            if (cancelButton != null) {
                id = FragmentIds.contentLayout;
                ConstraintLayout contentLayout = (ConstraintLayout) ChildViewFinder.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = FragmentIds.purchaseFlow;
                    Flow flow = (Flow) ChildViewFinder.findChildViewById(view, id);
                    if (flow != null) {
                        id = FragmentIds.infoText;
                        AppCompatTextView infoText = (AppCompatTextView) ChildViewFinder.findChildViewById(view, id);
                        if (infoText != null) {
                            id = FragmentIds.scrollView;
                            NestedScrollView scrollView = (NestedScrollView) ChildViewFinder.findChildViewById(view, id);
                            if (scrollView != null) {
                                id = FragmentIds.paymentMethodView;
                                PaymentMethodView paymentMethodView = (PaymentMethodView) ChildViewFinder.findChildViewById(view, id);
                                if (paymentMethodView != null) {
                                    id = FragmentIds.priceChangeView;
                                    PriceChangeView priceChangeView = (PriceChangeView) ChildViewFinder.findChildViewById(view, id);
                                    if (priceChangeView != null) {
                                        id = FragmentIds.sandboxPaymentView;
                                        SandboxNextPaymentView sandboxPaymentView = (SandboxNextPaymentView) ChildViewFinder.findChildViewById(view, id);
                                        if (sandboxPaymentView != null) {
                                            id = FragmentIds.purchaseItem;
                                            View itemView = ChildViewFinder.findChildViewById(view, id);
                                            if (itemView != null) {
                                                ItemBinding itemBinding = ItemBinding.bind(itemView);
                                                return new PurchaseBinding((ConstraintLayout) view,
                                                        confirmButton,
                                                        cancelButton,
                                                        contentLayout,
                                                        flow,
                                                        infoText,
                                                        scrollView,
                                                        paymentMethodView,
                                                        priceChangeView,
                                                        sandboxPaymentView,
                                                        itemBinding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String resource = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resource));
    }
}
