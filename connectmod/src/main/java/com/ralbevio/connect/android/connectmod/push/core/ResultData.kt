package com.ralbevio.connect.android.connectmod.push.core

/**
 * Result data
 *
 * @param T Model to be passed in case of data return.
 */
sealed class ResultData<out T> {
    /**
     * Failed
     *
     * @property error Error to be passed in case of failure.
     * @property errorModel Enhanced error model with detailed information.
     */
    data class Failed(val error: String? = null, val errorModel: ErrorModel? = null) : ResultData<Nothing>()

    /**
     * Success
     *
     * @param T Model to be passed in case of success.
     * @property data Data to be passed in case of success.
     */
    data class Success<out T>(val data: T? = null) : ResultData<T>()

    /**
     * Loading
     */
    data class Loading(val nothing: Void? = null) : ResultData<Nothing>()
}

/**
 * Failed and Loading pass through unchanged, so successBlock runs only for Success and its return
 * value becomes the new payload.
 */
inline fun <T, R> ResultData<T>.handleSuccess(
    successBlock: (ResultData.Success<T>) -> R,
): ResultData<R> =
    when (this) {
        is ResultData.Success -> ResultData.Success(successBlock(this))
        is ResultData.Failed -> this
        is ResultData.Loading -> this
    }

/**
 * Same as handleSuccess, but successBlock may suspend.
 */
suspend inline fun <T, R> ResultData<T>.handleSuccessSuspend(
    successBlock: suspend (ResultData.Success<T>) -> R,
): ResultData<out R> =
    when (this) {
        is ResultData.Success -> ResultData.Success(successBlock(this))
        is ResultData.Failed -> this
        is ResultData.Loading -> this
    }
