/*
 * Shows a vertical list of wallpaper categories and lets the user leave through a back control.
 * onCreate builds the RecyclerView with a ClassifyAdapter, sends a category request whose result
 * goes to ClassifyLoadCallback, and hands item events to ClassifyItemListener. It also posts
 * ClassifyWidthTask so the adapter learns the list width once layout has run. The adapter,
 * recycler and models fields are package-visible because those helper classes read them directly.
 */
package com.prisanex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.common.act.BaseActivity;
import com.bp.model.ClassifyModel;
import com.bp.net.BaseRequest;
import com.bp.net.WallpaperTypeRequest;
import com.bp.widget.VerticListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.wallpaper.t910000651.R;

public class ActClassifyActivity extends BaseActivity implements View.OnClickListener{

    ClassifyAdapter adapter;
    RecyclerView recycler;
    /**
     * Backing list for the categories; it starts empty.
     */
    List<ClassifyModel> models = new ArrayList<ClassifyModel>();

    @Override
    public void onClick(View v) {
        // Only the back control has a case here, so clicks from any other view registered with
        // this listener do nothing.
        switch(v.getId()){
            case R.id.classify_back:
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_activity_classify);

        recycler=(RecyclerView)this.findViewById(R.id.classify_recycle);
        this.findViewById(R.id.classify_back).setOnClickListener(this);
        this.findViewById(R.id.classify_set).setOnClickListener(this);
        loadClassifyData(3,getPackageName());
        adapter = new ClassifyAdapter(this);
        // Posting defers reading the width until after layout, because a view reports a width of 0
        // before it has been laid out.
        recycler.post(new ClassifyWidthTask(this));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new VerticListItemDecoration(this,12));
        recycler.setAdapter(adapter);
        adapter.setListener(new ClassifyItemListener(this));
    }

    /* 重写返回键 的处理方法*/
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // A back press goes through closeActivity and returns false instead of taking the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadClassifyData(int type,String pkgName){
        BaseRequest request = new WallpaperTypeRequest();
        HashMap<String, String> params = new HashMap<>();
        // The type is sent as a decimal string, so 3 becomes "3".
        params.put("type","" + type);
        params.put("pkgName", pkgName);
        request.setParams(params);
        request.execute(new ClassifyLoadCallback(this));
    }

}
