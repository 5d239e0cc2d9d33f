/*
 * Two RecyclerViews share one item layout: the left lists districts headed by a "不限" entry, the
 * right lists the circles of whichever district is pressed, headed by its own "不限". Pressing a
 * district only fills the right list; choose confirms a district and circle and closes the filter,
 * reporting whether the choice differs from the last one. The confirmed pair feeds getSelectData
 * for the label and getSelectAreaId and getStoreCircleId for the codes, and
 * resetSelectedDataWithSaveData presses the confirmed district again when the filter opens.
 */
package com.dalvolix.broker.estate.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalvolix.broker.R;
import com.dalvolix.broker.adapter.BaseRecyclerAdapter;
import com.dalvolix.broker.adapter.RecyclerHolder;
import com.dalvolix.broker.estate.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The area filter: districts on the left, the business circles of the pressed district on the
 * right. Picking a circle, or "不限" for the whole district, closes the filter.
 */
public class FilterArea extends FilterBaseView {

    /**
     * Label of the entries with a null code, which stand for no narrower choice.
     */
    private static final String ANY = "不限";

    private final AreaAdapter areaAdapter;
    private final AreaAdapter circleAdapter;
    /** The confirmed choice; null means no area filter. */
    private AreaBean.Area area;
    /**
     * The confirmed circle; null means the whole district.
     */
    private AreaBean.Area circle;
    /** The district pressed on the left while the filter shows. */
    private AreaBean.Area pressed;

    public FilterArea(Context context) {
        this(context, null);
    }

    public FilterArea(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.filter_area);
        areaAdapter = new AreaAdapter(context, true);
        circleAdapter = new AreaAdapter(context, false);
        setUp(R.id.rvArea, areaAdapter);
        setUp(R.id.rvCircle, circleAdapter);
    }

    private void setUp(int id, AreaAdapter adapter) {
        RecyclerView recycler = findViewById(id);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
    }

    /**
     * The districts are copied into a new list headed by "不限", so the caller's list is not
     * changed; a null list leaves only that head, and pressing it empties the right list.
     */
    public void setFilterData(List<AreaBean.Area> areas) {
        setHasFilterData(true);
        List<AreaBean.Area> data = new ArrayList<>();
        data.add(new AreaBean.Area(ANY, null));
        if (areas != null) data.addAll(areas);
        areaAdapter.resetNotify(data);
        press(data.get(0));
    }

    private void press(AreaBean.Area district) {
        pressed = district;
        List<AreaBean.Area> circles = new ArrayList<>();
        // The left "不限" has a null code, so it shows no circles; a real district always gets its
        // own "不限" head, even with no items.
        if (district.getCode() != null) {
            circles.add(new AreaBean.Area(ANY, null));
            if (district.getItems() != null) circles.addAll(district.getItems());
        }
        circleAdapter.resetNotify(circles);
        // Rebinds the left list so the highlight moves to the newly pressed district.
        areaAdapter.notifyDataSetChanged();
    }

    private void choose(AreaBean.Area district, AreaBean.Area businessCircle) {
        // Compared by reference: picking the same objects again reports no change, which is passed
        // to dismiss as its second argument.
        boolean changed = district != area || businessCircle != circle;
        area = district;
        circle = businessCircle;
        // Rebinds the right list so its highlight follows the new choice.
        circleAdapter.notifyDataSetChanged();
        dismiss(true, changed);
    }

    /** The name shown for the choice: the circle, else the district, else null. */
    @Override
    public String getSelectData() {
        if (circle != null) return circle.getName();
        return area == null ? null : area.getName();
    }

    public String getSelectAreaId() {
        // Returns "" when no district is confirmed, otherwise the district's code as stored.
        return area == null ? "" : area.getCode();
    }

    /** The business circle's code, else the district's, else "". */
    public String getStoreCircleId() {
        // With a district confirmed through its "不限" circle, circle is null, so the district's
        // code is returned instead.
        return circle == null ? getSelectAreaId() : circle.getCode();
    }

    @Override
    public void reset() {
        // Clears only the confirmed choice; the lists and the pressed district are kept.
        area = null;
        circle = null;
    }

    @Override
    public void saveStatus() {
    }

    /** Shows the confirmed district again when the filter opens. */
    @Override
    public void resetSelectedDataWithSaveData() {
        List<AreaBean.Area> data = areaAdapter.getDatas();
        // With no confirmed district the head "不限" is pressed, which empties the right list.
        if (data != null && !data.isEmpty()) press(area == null ? data.get(0) : area);
    }

    private class AreaAdapter extends BaseRecyclerAdapter<AreaBean.Area> {
        private final boolean districts;

        AreaAdapter(Context context, boolean districts) {
            super(context);
            this.districts = districts;
        }

        @NonNull
        @Override
        public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerHolder(LayoutInflater.from(getMContext()).inflate(R.layout.item_filter_single, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerHolder holder, AreaBean.Area bean) {
            holder.setText(R.id.filterTitle, bean.getName());
            if (districts) {
                // A district is highlighted when it is the pressed one; "不限" also lights up while
                // nothing is pressed.
                holder.getConvertView().setSelected(bean == pressed || (pressed == null && bean.getCode() == null));
                holder.getConvertView().setOnClickListener(v -> {
                    // Tapping the left "不限" confirms no area at once instead of showing circles.
                    if (bean.getCode() == null) choose(null, null);
                    else press(bean);
                });
            } else {
                // A circle lights up only while the pressed district is the confirmed one, so
                // another district's list shows nothing selected; its "不限" head lights up when the
                // whole district is confirmed.
                holder.getConvertView().setSelected(pressed == area && (bean == circle || (circle == null && bean.getCode() == null)));
                // The circle "不限" becomes a null circle, meaning the whole pressed district.
                holder.getConvertView().setOnClickListener(v -> choose(pressed, bean.getCode() == null ? null : bean));
            }
        }
    }
}
