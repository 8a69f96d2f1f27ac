/*
 * Epoxy model that extends MyMessageModel with chainable setters and value equality. Every setter
 * calls onMutation before writing its field, and addTo, handlePreBind and handlePostBind check
 * that the state has not changed since the model was added. All setters must therefore run before
 * the model is added to an EpoxyController. Equality compares the message by value but the two
 * click callbacks only by whether they are set, so replacing one lambda with another does not
 * count as a change.
 */
package cz.alrenex.androidskeleton.ui.adapter.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import cz.alrenex.androidskeleton.domain.model.Attachment;
import cz.alrenex.androidskeleton.domain.model.Image;
import cz.alrenex.androidskeleton.domain.model.Message;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Generated file. Do not modify! */
public class MyMessageModel_ extends MyMessageModel implements GeneratedModel<View> {
  public MyMessageModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After adding, records the model for the controller's change checks, giving the validations
    // in handlePreBind and handlePostBind a state to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final View object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final View object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Returns this so calls can chain, for example new MyMessageModel_().id(7).message(m).
   */
  public MyMessageModel_ message(Message message) {
    onMutation();
    this.message = message;
    return this;
  }

  public MyMessageModel_ onAttachmentClick(Function1<? super Attachment, Unit> onAttachmentClick) {
    onMutation();
    this.onAttachmentClick = onAttachmentClick;
    return this;
  }

  public MyMessageModel_ onImageClick(
      Function2<? super List<? extends Image>, ? super Integer, Unit> onImageClick) {
    onMutation();
    this.onImageClick = onImageClick;
    return this;
  }

  @Override
  public MyMessageModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MyMessageModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MyMessageModel_ that = (MyMessageModel_) o;
    // Null-safe message comparison: two null messages are equal, while one null and one set are
    // not.
    if ((message != null ? !message.equals(that.message) : that.message != null)) {
      return false;
    }
    if ((onAttachmentClick == null) != (that.onAttachmentClick == null)) {
      return false;
    }
    if ((onImageClick == null) != (that.onImageClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Matches equals by adding 1 or 0 for each callback, so models that are equal always share a
    // hash.
    result = 31 * result + (message != null ? message.hashCode() : 0);
    result = 31 * result + (onAttachmentClick != null ? 1 : 0);
    result = 31 * result + (onImageClick != null ? 1 : 0);
    return result;
  }
}
