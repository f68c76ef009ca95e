/*
 * Starts the example screen. It reads the collector URL from the launching intent, builds a push
 * config with the library's small icon, and wraps a navigation graph with one destination in
 * ConnectComposeUI.ConnectWrapper. The same nav controller goes to both the wrapper and the
 * NavHost. SignUp keeps the email in remembered state and passes it through LoggedTextField. The
 * button reads the email's current text when pressed and sends only its length.
 */
package com.ralbevio.connect.android.connectmod.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ralbevio.connect.android.connectmod.Connect
import com.ralbevio.connect.android.connectmod.R
import com.ralbevio.connect.android.connectmod.composeui.ConnectComposeUI
import com.ralbevio.connect.android.connectmod.composeui.customcomposable.LoggedTextField
import com.ralbevio.connect.android.connectmod.push.ConnectPushConfig

/**
 * An app screen using the library: ConnectWrapper starts and enables Connect against the collector
 * named by the launching intent and enables push; inside it a LoggedTextField and a button that
 * logs a custom event.
 */
class ExampleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra gives null when the extra is absent, and that null is passed on as
        // postMessageURL unchanged.
        val collectorUrl = intent.getStringExtra(EXTRA_COLLECTOR_URL)
        val pushConfig = ConnectPushConfig(application, R.drawable.minimal_dot_icon)
        setContent {
            // rememberNavController keeps one controller across recompositions, so the wrapper and
            // the NavHost always share the same instance.
            val navController = rememberNavController()
            ConnectComposeUI.ConnectWrapper(navController, postMessageURL = collectorUrl, appKey = APP_KEY, pushConfig = pushConfig) {
                // "signup" is both the start destination and the only route, so the graph always
                // opens on SignUp.
                NavHost(navController, startDestination = "signup") {
                    composable("signup") { SignUp() }
                }
            }
        }
    }

    companion object {
        /**
         * ExampleRun puts the collector URL under this key when it builds the launching intent.
         */
        const val EXTRA_COLLECTOR_URL = "collector_url"
        const val APP_KEY = "example-app-key"
    }
}

@Composable
private fun SignUp() {
    // remember keeps the TextFieldValue across recompositions; without it each recomposition would
    // reset the field to empty.
    var email by remember { mutableStateOf(TextFieldValue("")) }
    Column {
        LoggedTextField(value = email, onValueChange = { email = it }, maskLabel = "Email")
        Button(onClick = { Connect.logCustomEvent("sign_up_pressed", hashMapOf("emailLength" to email.text.length.toString())) }) {
            Text("Sign up")
        }
    }
}
