/*
 * Publishes the given adapter model through adapterModels using setValue.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterAdapterModel

suspend fun shimmeringContent(viewModel: BroadcasterDetailsViewModel, model: BroadcasterAdapterModel) {
  viewModel.adapterModels.setValue(model)
}
