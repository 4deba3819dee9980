/*
 * Base adapter holding the item list that subclasses bind their rows from.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; setDatas does not refresh, the caller notifies.
 */
public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	protected List<T> datas = new ArrayList<T>();

	public List<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		// Keeps the caller's list itself, not a copy, so the caller's later changes to it show
		// after the next notify.
		this.datas = datas;
	}
}
