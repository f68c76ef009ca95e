/*
 * Implements the push service for Huawei Mobile Services, covering token fetch and delete, topic
 * subscription, push on/off and AAID lookup. Every operation creates a Work, returns it to the
 * caller at once, and completes it later with onSuccess, onFailure or onCanceled. Token calls run
 * on a fresh background thread and first read the app ID from the AGConnect configuration. The
 * other calls chain listeners onto tasks returned by the messaging or instance-ID wrapper. Each
 * @VisibleForTesting variant repeats its public counterpart through the wrapper's *Wrapped method
 * and the listener types from the test package.
 */
package com.ralbevio.connect.android.connectmod.push.services.hms

import android.content.Context
import android.text.TextUtils

import androidx.annotation.VisibleForTesting

import com.ralbevio.connect.android.connectmod.push.PushService
import com.ralbevio.connect.android.connectmod.push.core.MobileServiceType
import com.ralbevio.connect.android.connectmod.push.core.Work
import com.ralbevio.connect.android.connectmod.push.model.Provider
import com.ralbevio.connect.android.connectmod.push.model.Token
import com.ralbevio.connect.android.connectmod.push.model.mapper.hms.HmsAAIDResultWrapperImpl
import com.ralbevio.connect.android.connectmod.push.model.mapper.wrapper.AAIDResultWrapper
import com.ralbevio.connect.android.connectmod.push.services.token.TokenStorageWrapper
import com.ralbevio.connect.android.connectmod.push.services.token.TokenStorageWrapperImpl
import com.ralbevio.connect.android.connectmod.push.test.AAIDResultSuccessListener
import com.ralbevio.connect.android.connectmod.push.test.CanceledListener
import com.ralbevio.connect.android.connectmod.push.test.FailureListener
import com.ralbevio.connect.android.connectmod.push.test.UnitSuccessListener
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hmf.tasks.OnCanceledListener
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.common.ApiException

class HuaweiPushServiceImpl @JvmOverloads constructor (
        private val context: Context,
        private val hmsMessagingWrapper: HmsMessagingWrapper = HmsMessagingWrapperImpl(context),
        private val hmsInstanceIdWrapper: HmsInstanceIdWrapper = HmsInstanceIdWrapperImpl(context),
        private val tokenStorageWrapper: TokenStorageWrapper = TokenStorageWrapperImpl(context)
) : PushService(context){

    override val serviceType: MobileServiceType = MobileServiceType.HMS

    /**
     * There is no local copy of this flag: the setter writes straight through to the messaging
     * wrapper, and isAutoInitEnabled reads the same property back.
     */
    override fun autoInitEnabled(enable: Boolean) {
        hmsMessagingWrapper.isAutoInitEnabled = enable
    }

    /**
     * The app's HMS app ID. Without one no token request is made: the failure is reported on the
     * work, null is returned and the caller's thread ends.
     */
    private fun appIdOrFail(work: Work<*>): String? {
        // The AGConnect options are rebuilt from the context on every call, so the app ID is read
        // fresh for each token request.
        val appId = AGConnectOptionsBuilder().build(context).getString("client/app_id")
        // A null ID and an empty ID are treated alike; both fail the work with a
        // NullPointerException.
        if (appId.isNullOrEmpty()) {
            work.onFailure(NullPointerException("App ID is null or empty"))
            return null
        }
        return appId
    }

    /**
     * Callers must observe the returned Work for the result, because it is completed later from
     * the thread, not before this method returns.
     */
    override fun getToken(): Work<Token> {
        val work = Work<Token>()
        // Token retrieval is a blocking call, so it runs off the caller's thread
        val thread: Thread = object : Thread() {
            override fun run() {
                try {
                    // When the app ID is missing, appIdOrFail has already reported the failure, so
                    // the thread just ends here.
                    val appId = appIdOrFail(work) ?: return
                    // deleteToken passes the same scope string, so both calls act on the same
                    // token.
                    val token = hmsInstanceIdWrapper.getToken(appId, "HCM")
                    // A null token and an empty token fail in different ways: null gives a
                    // NullPointerException, while "" reaches the else branch and gives an
                    // IllegalStateException.
                    if (token == null) {
                        work.onFailure(NullPointerException("Failed to retrieve token: null token returned"))
                        return
                    }
                    if (!TextUtils.isEmpty(token)) {
                        // tokenIsNew is evaluated while the Token is built, before saveToken on
                        // the next line stores this value. It is therefore checked against
                        // whatever was stored earlier. Listeners on the work are notified before
                        // the save happens.
                        work.onSuccess(Token(Provider.Huawei, token, tokenStorageWrapper.tokenIsNew(token)))
                        tokenStorageWrapper.saveToken(token)
                    } else {
                        work.onFailure(IllegalStateException("Empty token received"))
                    }
                } catch (e: ApiException) {
                    // An ApiException thrown by the wrapper becomes the work's failure instead of
                    // ending the thread with an error.
                    work.onFailure(e)
                }
            }
        }
        // Each call starts its own thread, so two quick calls fetch and save tokens concurrently.
        thread.start()
        return work
    }

    override fun deleteToken(): Work<Unit> {
        val work = Work<Unit>()
        val thread: Thread = object : Thread() {
            override fun run() {
                try {
                    // As in getToken, without an app ID no delete request is made.
                    val appId = appIdOrFail(work) ?: return
                    // onSuccess is reached only if the delete call returns without throwing. Token
                    // storage is left unchanged.
                    hmsInstanceIdWrapper.deleteToken(appId, "HCM")
                    work.onSuccess(Unit)
                } catch (e: ApiException) {
                    work.onFailure(e)
                }
            }
        }
        thread.start()
        return work
    }

    override fun subscribeToTopic(topic: String): Work<Unit> {
        val work = Work<Unit>()
        try {
            // The task's three outcomes map one-to-one onto the work's success, failure and
            // cancel. The catch covers exceptions thrown while obtaining the task or attaching the
            // listeners. It catches any Exception, not just ApiException.
            hmsMessagingWrapper.subscribe(topic)
                    .addOnSuccessListener(OnSuccessListener { work.onSuccess(Unit) } )
                    .addOnFailureListener(OnFailureListener { work.onFailure(it) })
                    .addOnCanceledListener(OnCanceledListener { work.onCanceled() })
        } catch(e: Exception) {
            work.onFailure(e)
        }
        return work
    }

    /**
     * Behaves like subscribeToTopic, but uses subscribeWrapped and the test listener types. A test
     * can drive the outcome through the wrapper.
     */
    @VisibleForTesting
    fun subscribeToTopicWrapped(topic: String): Work<Unit> {
        val work = Work<Unit>()
        try {
            hmsMessagingWrapper.subscribeWrapped(topic)
                    .addOnSuccessListener(UnitSuccessListener { work.onSuccess(Unit) })
                    .addOnFailureListener(FailureListener { work.onFailure(it) })
                    .addOnCanceledListener(CanceledListener { work.onCanceled() })
        } catch(e: Exception) {
            work.onFailure(e)
        }
        return work
    }

    /**
     * Same task-to-work mapping as subscribeToTopic, applied to leaving the topic.
     */
    override fun unsubscribeFromTopic(topic: String): Work<Unit> {
        val work = Work<Unit>()
        try {
            hmsMessagingWrapper.unsubscribe(topic)
                    .addOnSuccessListener(OnSuccessListener { work.onSuccess(Unit) } )
                    .addOnFailureListener(OnFailureListener { work.onFailure(it) })
                    .addOnCanceledListener(OnCanceledListener { work.onCanceled() })
        } catch(e: Exception) {
            work.onFailure(e)
        }
        return work
    }

    /**
     * Test counterpart of unsubscribeFromTopic, using unsubscribeWrapped.
     */
    @VisibleForTesting
    fun unsubscribeFromTopicWrapped(topic: String): Work<Unit> {
        val work = Work<Unit>()
        try {
            hmsMessagingWrapper.unsubscribeWrapped(topic)
                    .addOnSuccessListener(UnitSuccessListener { work.onSuccess(Unit) })
                    .addOnFailureListener(FailureListener { work.onFailure(it) })
                    .addOnCanceledListener(CanceledListener { work.onCanceled() })
        } catch(e: Exception) {
            work.onFailure(e)
        }
        return work
    }

    override fun isAutoInitEnabled(): Boolean = hmsMessagingWrapper.isAutoInitEnabled

    /**
     * Same task-to-work mapping as the topic calls. The task's own result is dropped and only Unit
     * is reported.
     */
    override fun turnOnPush(): Work<Unit> {
        val work = Work<Unit>()
        try {
            hmsMessagingWrapper.turnOnPush()
                    .addOnSuccessListener(OnSuccessListener { work.onSuccess(Unit) } )
                    .addOnFailureListener(OnFailureListener { work.onFailure(it) })
                    .addOnCanceledListener(OnCanceledListener { work.onCanceled() })
        } catch(e: Exception) {
            work.onFailure(e)
        }
        return work
    }

    /**
     * Test counterpart of turnOnPush.
     */
    @VisibleForTesting
    fun turnOnPushWrapped(): Work<Unit> {
        val work = Work<Unit>()
        try {
            hmsMessagingWrapper.turnOnPushWrapped()
                    .addOnSuccessListener(UnitSuccessListener { work.onSuccess(Unit) })
                    .addOnFailureListener(FailureListener { work.onFailure(it) })
                    .addOnCanceledListener(CanceledListener { work.onCanceled() })
        } catch(e: Exception) {
            work.onFailure(e)
        }
        return work
    }

    /**
     * Mirrors turnOnPush, using the wrapper's turnOffPush task.
     */
    override fun turnOffPush(): Work<Unit> {
        val work = Work<Unit>()
        try {
            hmsMessagingWrapper.turnOffPush()
                    .addOnSuccessListener(OnSuccessListener { work.onSuccess(Unit) } )
                    .addOnFailureListener(OnFailureListener { work.onFailure(it) })
                    .addOnCanceledListener(OnCanceledListener { work.onCanceled() })
        } catch(e: Exception) {
            work.onFailure(e)
        }
        return work
    }

    /**
     * Test counterpart of turnOffPush.
     */
    @VisibleForTesting
    fun turnOffPushWrapped(): Work<Unit> {
        val work = Work<Unit>()
        try {
            hmsMessagingWrapper.turnOffPushWrapped()
                    .addOnSuccessListener(UnitSuccessListener { work.onSuccess(Unit) } )
                    .addOnFailureListener(FailureListener { work.onFailure(it) })
                    .addOnCanceledListener(CanceledListener { work.onCanceled() })
        } catch(e: Exception) {
            work.onFailure(e)
        }
        return work
    }

    override fun getAAID(): Work<AAIDResultWrapper> {
        val work = Work<AAIDResultWrapper>()
        try {
            // The raw HMS result is wrapped in HmsAAIDResultWrapperImpl before completion, so
            // callers only see the AAIDResultWrapper abstraction.
            hmsInstanceIdWrapper.getAAID()
                    .addOnSuccessListener(OnSuccessListener { work.onSuccess(HmsAAIDResultWrapperImpl(it)) } )
                    .addOnFailureListener(OnFailureListener { work.onFailure(it) })
                    .addOnCanceledListener(OnCanceledListener { work.onCanceled() })
        } catch(e: Exception) {
            work.onFailure(e)
        }
        return work
    }

    @VisibleForTesting
    fun getAAIDWrapped(): Work<AAIDResultWrapper> {
        val work = Work<AAIDResultWrapper>()
        try {
            // The wrapped task already yields an AAIDResultWrapper, so the result is passed
            // through without the extra wrapping done in getAAID.
            hmsInstanceIdWrapper.getAAIDWrapped()
                    .addOnSuccessListener(AAIDResultSuccessListener { work.onSuccess(it) })
                    .addOnFailureListener(FailureListener { work.onFailure(it) })
                    .addOnCanceledListener(CanceledListener { work.onCanceled() })
        } catch(e: Exception) {
            work.onFailure(e)
        }
        return work
    }
}
