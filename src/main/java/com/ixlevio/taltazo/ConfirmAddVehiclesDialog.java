/*
 * A dialog fragment whose API service and activity navigator are injected by the app component in
 * onAttach, so both fields are null before attachment.
 */
package com.ixlevio.taltazo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import javax.inject.Inject;

import app.common.navigation.ActivityNavigator;
import app.core.common.di.component.ComponentFactory;

public class ConfirmAddVehiclesDialog extends DialogFragment {

    @Inject
    public TaltazoHttpApiService taltazoApiService;

    @Inject
    public ActivityNavigator activityNavigator;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ComponentFactory.getAppComponent().inject(this);
    }
}
