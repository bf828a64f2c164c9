/*
 * Hosts the buy listing by creating a ComposeView when the view is built and rendering
 * HouseRootView in RentOrBuy.BUY mode, so the fragment itself only picks the mode.
 */
package ch.pelsavio.whitel.compose.myhouse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView

import ch.pelsavio.whitel.compose.myhouse.models.RentOrBuy

import dagger.hilt.android.AndroidEntryPoint

@ExperimentalMaterialApi
@AndroidEntryPoint
class FragmentBuy : Hilt_FragmentBuy() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext is valid here because onCreateView runs only while the fragment is
        // attached, and a fresh ComposeView is built on each call.
        return ComposeView(requireContext()).apply {
            this.setContent {
                HouseRootView(RentOrBuy.BUY)
            }
        }
    }

}
