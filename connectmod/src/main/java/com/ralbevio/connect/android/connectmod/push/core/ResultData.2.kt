package com.ralbevio.connect.android.connectmod.push.core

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
