/*
 * Builds the drawer menu from two static arrays, pairing titles[i] with icons[i] in
 * NavigationDrawerAdapter. A tapped row's position is forwarded to the registered
 * FragmentDrawerListener. The host must call setDrawerListener and setUp before any tap, because
 * the touch handler uses drawerListener, mDrawerLayout and containerView, which only those calls
 * set. setUp also ties the toolbar's toggle icon to the drawer's open state.
 */
package com.synerel.bhalalaparivar.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synerel.bhalalaparivar.Adapter.NavigationDrawerAdapter;
import com.synerel.bhalalaparivar.Modal.NavDrawerItem;
import com.synerel.bhalalaparivar.R;
import com.synerel.bhalalaparivar.Utils.AppUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer of the home screen: lists the screens that no tile opens, reports a tap
 * to the listener and closes the drawer.
 */
public class FragmentDrawer extends Fragment {
    /**
     * Matched by index, so both arrays must keep the same length and order. The position passed to
     * the listener is an index into titles.
     */
    private static String[] titles = {"સંપર્ક યાદી", "અમારો સંપર્ક કરો"};
    private static Integer[] icons = {R.drawable.ic_contact, R.drawable.ic_news};
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        List<NavDrawerItem> data = new ArrayList<>();
        for (String title : titles) {
            NavDrawerItem item = new NavDrawerItem();
            item.setTitle(title);
            data.add(item);
        }
        // Only titles go into the items; the icons are handed to the adapter separately.
        recyclerView.setAdapter(new NavigationDrawerAdapter(getActivity(), data, icons));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new AppUrl.RecyclerItemClickListener(getActivity(), new AppUrl.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                drawerListener.onDrawerItemSelected(view, position);
                mDrawerLayout.closeDrawer(containerView);
            }
        }));
        return layout;
    }

    /**
     * fragmentId is the id of this fragment's container in the activity; a tap closes the drawer
     * holding that view.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Makes the toggle icon match the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
