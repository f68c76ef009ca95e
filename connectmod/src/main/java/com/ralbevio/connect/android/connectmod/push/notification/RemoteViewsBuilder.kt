/*
 * Builds the two custom layouts for a notification: a collapsed view with title and body, and an
 * expanded view that also shows an optional longer body and one action button. Each method returns
 * a new RemoteViews, so the caller can still add bitmaps to it before posting.
 */
package com.ralbevio.connect.android.connectmod.push.notification

import android.app.PendingIntent
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.ralbevio.connect.android.connectmod.R
import com.ralbevio.connect.android.connectmod.push.model.mapper.Action

class RemoteViewsBuilder(private val context: Context) {
    
    fun createCollapsedView(title: String?, body: String?): RemoteViews {
        val contentView = RemoteViews(context.packageName, R.layout.notification_collapsed)
        
        contentView.setTextViewText(R.id.message_title, title)
        contentView.setTextViewText(R.id.message_body, body)
        
        return contentView
    }
    
    fun createExpandedView(
        title: String?,
        body: String?,
        expandedBody: String?,
        action: Action,
        pendingIntent: PendingIntent?
    ): RemoteViews {
        val contentView = RemoteViews(context.packageName, R.layout.notification_expanded)
        
        // Set title and body
        contentView.setTextViewText(R.id.big_message_title, title)
        contentView.setTextViewText(R.id.big_message_body, body)
        // The body row disappears when body is null or empty, while the title row stays visible
        // even when the title is empty.
        contentView.setViewVisibility(
            R.id.big_message_body, 
            if (body.isNullOrEmpty()) View.GONE else View.VISIBLE
        )
        
        // Set expanded body (visible only if available)
        contentView.setTextViewText(R.id.expanded_message_body, expandedBody)
        contentView.setViewVisibility(
            R.id.expanded_message_body,
            if (expandedBody.isNullOrEmpty()) View.GONE else View.VISIBLE
        )
        
        // Set action button
        val actionLabel = NotificationRender.getActionLabel(action)
        // The button is shown only for a non-empty label; if pendingIntent is null, the button
        // still appears but has no click intent of its own.
        if (actionLabel.isNotEmpty()) {
            contentView.setViewVisibility(R.id.button_action_1, View.VISIBLE)
            contentView.setTextViewText(R.id.button_action_1, actionLabel)
            if (pendingIntent != null) {
                contentView.setOnClickPendingIntent(R.id.button_action_1, pendingIntent)
            }
        } else {
            contentView.setViewVisibility(R.id.button_action_1, View.GONE)
        }
        
        return contentView
    }
}
