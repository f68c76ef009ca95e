/*
 * Gives typed access to the eight named children of the notification_expanded layout: the large
 * icon, the big image, the title and body texts with their container, the expanded body, and the
 * action button row with its first button text. Callers either inflate the layout or pass an
 * existing root to bind, and both routes end in bind. bind resolves every child before the private
 * constructor stores them in final fields. The root must be a LinearLayout and each id must exist
 * beneath it, or no binding is produced.
 */
package com.ralbevio.connect.android.connectmod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbevio.connect.android.connectmod.R;

public final class NotificationExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionButtonsContainer;

  @NonNull
  public final TextView bigMessageBody;

  @NonNull
  public final LinearLayout bigMessageContainer;

  @NonNull
  public final TextView bigMessageTitle;

  @NonNull
  public final ImageView bigNotificationImage;

  @NonNull
  public final TextView buttonAction1;

  @NonNull
  public final TextView expandedMessageBody;

  @NonNull
  public final ImageView largeIcon;

  private NotificationExpandedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionButtonsContainer, @NonNull TextView bigMessageBody,
      @NonNull LinearLayout bigMessageContainer, @NonNull TextView bigMessageTitle,
      @NonNull ImageView bigNotificationImage, @NonNull TextView buttonAction1,
      @NonNull TextView expandedMessageBody, @NonNull ImageView largeIcon) {
    this.rootView = rootView;
    this.actionButtonsContainer = actionButtonsContainer;
    this.bigMessageBody = bigMessageBody;
    this.bigMessageContainer = bigMessageContainer;
    this.bigMessageTitle = bigMessageTitle;
    this.bigNotificationImage = bigNotificationImage;
    this.buttonAction1 = buttonAction1;
    this.expandedMessageBody = expandedMessageBody;
    this.largeIcon = largeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // This form returns a detached root, which the caller must add to a container, or else use the
    // three-argument form with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply to the root. Attaching is done separately
    // below, so a null parent is allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.notification_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationExpandedBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's id.
    int id;
    // The lookups run in field order, so when several ids are absent only the earliest is
    // reported, such as action_buttons_container ahead of large_icon.
    missingId: {
      id = R.id.action_buttons_container;
      LinearLayout actionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.big_message_body;
      TextView bigMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (bigMessageBody == null) {
        break missingId;
      }

      id = R.id.big_message_container;
      LinearLayout bigMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigMessageContainer == null) {
        break missingId;
      }

      id = R.id.big_message_title;
      TextView bigMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigMessageTitle == null) {
        break missingId;
      }

      id = R.id.big_notification_image;
      ImageView bigNotificationImage = ViewBindings.findChildViewById(rootView, id);
      if (bigNotificationImage == null) {
        break missingId;
      }

      id = R.id.button_action_1;
      TextView buttonAction1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction1 == null) {
        break missingId;
      }

      id = R.id.expanded_message_body;
      TextView expandedMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (expandedMessageBody == null) {
        break missingId;
      }

      // large_icon has the same id name as in the collapsed layout, but here it is searched for
      // only under this rootView.
      id = R.id.large_icon;
      ImageView largeIcon = ViewBindings.findChildViewById(rootView, id);
      if (largeIcon == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups succeed. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new NotificationExpandedBinding((LinearLayout) rootView, actionButtonsContainer,
          bigMessageBody, bigMessageContainer, bigMessageTitle, bigNotificationImage, buttonAction1,
          expandedMessageBody, largeIcon);
    }
    // getResourceName turns the saved int id into its full resource name for the message. Callers
    // that want to handle a missing view must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
