/*
 * Wraps the views of the notification_collapsed layout so callers can reach the icon, title and
 * body without their own lookups. Both inflate forms build the view tree from that layout and hand
 * its root to bind. bind looks up each required child by id and only then builds the binding
 * through the private constructor. All fields are final and set once, so a binding always refers
 * to one inflated tree. If the layout lacks any of the three ids, bind throws instead of returning
 * a partial binding.
 */
package com.ralbevio.connect.android.connectmod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbevio.connect.android.connectmod.R;

public final class NotificationCollapsedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView largeIcon;

  @NonNull
  public final TextView messageBody;

  @NonNull
  public final TextView messageTitle;

  private NotificationCollapsedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView largeIcon, @NonNull TextView messageBody, @NonNull TextView messageTitle) {
    this.rootView = rootView;
    this.largeIcon = largeIcon;
    this.messageBody = messageBody;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built without layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then attaches by hand, so bind gets the same root either way. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.notification_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCollapsedBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = R.id.large_icon;
      ImageView largeIcon = ViewBindings.findChildViewById(rootView, id);
      if (largeIcon == null) {
        break missingId;
      }

      id = R.id.message_body;
      TextView messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new NotificationCollapsedBinding((RelativeLayout) rootView, largeIcon, messageBody,
          messageTitle);
    }
    // id still holds the first lookup that failed. For example, if large_icon is found but
    // message_body is not, the message names message_body's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
