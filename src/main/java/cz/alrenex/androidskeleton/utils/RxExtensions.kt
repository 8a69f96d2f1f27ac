package cz.alrenex.androidskeleton.utils

import rx.Subscription

/**
 * Does nothing when the subscription is null or already unsubscribed.
 */
fun Subscription?.safeUnsubscribe() {
	if (this != null && !isUnsubscribed) unsubscribe()
}
