package lordelia.com.people.view.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lordelia.com.people.R;
import lordelia.com.people.widget.TitleView;

/**
 * Butter Knife binding for PayActiv: it looks up the annotated views and assigns them to the
 * activity's fields.
 */
public class PayActiv_ViewBinding implements Unbinder {
  private PayActiv target;

  @UiThread
  public PayActiv_ViewBinding(PayActiv target) {
    // With no explicit root, views are looked up in the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActiv_ViewBinding(PayActiv target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type, naming the field in
    // the message.
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", TitleView.class);
    target.recyclerview0 = Utils.findRequiredViewAsType(source, R.id.recyclerview0, "field 'recyclerview0'", RecyclerView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActiv target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the view references from the activity after unbinding.
    target.titlelayout = null;
    target.recyclerview0 = null;
    target.tvAgreement = null;
    target.recyclerview1 = null;
  }
}
