/*
 * Wraps a HousesViewModel as a no-argument function that clears the model's filter through
 * resetFilter each time it is called.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel

internal class ResetFilterAction : () -> Unit {
    private val housesViewModel: HousesViewModel;

    constructor(housesViewModel: HousesViewModel) {
         this.housesViewModel = housesViewModel;
    }

    override operator fun invoke() {
         housesViewModel.resetFilter();
    }
}
