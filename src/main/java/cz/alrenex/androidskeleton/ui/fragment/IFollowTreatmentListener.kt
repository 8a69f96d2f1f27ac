/*
 * Callback a list uses to ask its owner to unfollow one treatment.
 */
package cz.alrenex.androidskeleton.ui.fragment

import cz.alrenex.androidskeleton.domain.model.Treatment

interface IFollowTreatmentListener {

    fun unfollowTreatment(treatment: Treatment)
}
