/*
 * Fragment that shows one layout resource chosen by its creator. newInstance puts the resource id
 * into the arguments bundle, onCreate copies it into layoutId, and onCreateView inflates that
 * layout without attaching it to the container.
 */
package app.calendar.handlers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutFragment extends Fragment {

    public int layoutId;

    public static LayoutFragment newInstance(int layoutResId) {
        LayoutFragment sampleSlide = new LayoutFragment();

        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the argument, layoutId stays 0, which is not a valid layout, so instances should
        // be built through newInstance.
        if ((getArguments() != null) && getArguments().containsKey("layoutResId"))
            layoutId = getArguments().getInt("layoutResId");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }
}
