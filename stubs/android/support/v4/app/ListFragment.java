// Stand-in for the support library's ListFragment, under the name the app calls: a Fragment
// showing a ListView (its own view, or the child with id android.R.id.list), which keeps the
// adapter and reports row clicks to onListItemClick.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {
    private ListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            ListView list = new ListView(getActivity());
            list.setId(android.R.id.list);
            view = list;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ListView list = findList(view);
        if (list != null) {
            if (adapter != null) {
                list.setAdapter(adapter);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    onListItemClick((ListView) parent, row, position, id);
                }
            });
        }
        super.onViewCreated(view, savedInstanceState);
    }

    private static ListView findList(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof ListView) {
            return (ListView) view;
        }
        return (ListView) view.findViewById(android.R.id.list);
    }

    /** The list view, or null while there is no view. */
    public ListView getListView() {
        return findList(getView());
    }

    public void setListAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
        ListView list = getListView();
        if (list != null) {
            list.setAdapter(listAdapter);
        }
    }

    public void onListItemClick(ListView list, View row, int position, long id) {
    }
}
