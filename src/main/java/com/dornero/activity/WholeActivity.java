/*
 * Fetches a user's published items from the server and shows them in a grid with pull-to-refresh;
 * tapping a cell opens a detail screen for that item. onCreate binds the views, wires the refresh
 * gesture and calls getNet, whose GET result VolleyTool hands to onResponse or onErrorResponse. A
 * non-empty first page is stored in the data field and wrapped in a new WholeAdapter, while a
 * failed or empty reply shows the empty-state frame. Each cell loads the item's first preview
 * image asynchronously and formats the price with a unit label from PriceMode.
 */
package com.dornero.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dornero.R;
import com.dornero.beans.StuffBean;
import com.dornero.beans.StuffListBean;
import com.dornero.utils.VolleyTool;
import com.dornero.view.VpSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WholeActivity extends Activity implements VolleyTool.HTTPListener
{

    private GridView          gridView;
    private RelativeLayout    rl_content;
    private FrameLayout       fl_no_content;
    private WholeAdapter      mAdapter;
    /**
     * Sent as the page parameter; onResponse fills the grid only when this is 0, and a refresh
     * resets it to 0. size asks for up to 50 items per request.
     */
    private int               page = 0;
    private int               size = 50;
    private VpSwipeRefreshLayout      refresh;
    /**
     * Holds the last non-empty first page; the click listener indexes this list, which is the same
     * list the adapter shows, so positions line up.
     */
    private List<StuffBean> data;
    private TextView tv_jiazai;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole);
        gridView = (GridView) findViewById(R.id.gv_whole);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        fl_no_content = (FrameLayout) findViewById(R.id.fl_No_content);
        refresh = (VpSwipeRefreshLayout) findViewById(R.id.refresh);
        tv_jiazai = (TextView) findViewById(R.id.tv_jiazai);
        TextView title=(TextView) findViewById(R.id.title);
        // Defaults to false when the extra is absent; when true the title is replaced with a fixed
        // label.
        boolean isUser=getIntent().getBooleanExtra("isUser",false);
        if (isUser){
            title.setText("我发布的");
        }
        setListener();
        getNet();
    }

    private void setListener()
    {
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting page makes the reply count as a first page, so the grid is rebuilt
                // from scratch.
                page = 0;
                getNet();
            }
        });
    }

    /**
     * Builds a new adapter on every successful load instead of updating the old one.
     */
    private void init(List<StuffBean> data){
        mAdapter = new WholeAdapter(data);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(WholeActivity.this, BorrowStuffDetailActivity.class);
                // putExtra accepts this only because StuffBean is Serializable or Parcelable.
                intent.putExtra("data", WholeActivity.this.data.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Unit labels for prices; getView picks one from the item's numeric priceMode code.
     */
    enum PriceMode
    {
        Secondary("次"), Hour("小时"), Day("天"), Week("周");

        PriceMode(String mode)
        {
            this.mode = mode;
        }

        String mode;

        public String getMode()
        {
            return mode;
        }
    }

    public void onBackClick(View view) {
        finish();
    }

    public void getNet(){
        Map<String,String> params=new HashMap<>();
        params.put("page",page+"");
        params.put("size",size+"");
        // The user id comes from the launching intent's "id" extra; request code 0 is passed back
        // to both callbacks, which ignore it.
        params.put("userId",getIntent().getStringExtra("id"));
        VolleyTool.get("http://www.server.example/api/ware/publish_list", params,
                this, 0, StuffListBean.class);
    }

    @Override
    public <T> void onResponse(T response, int requestCode)
    {
        // The cast holds because getNet always asks VolleyTool to parse the reply as
        // StuffListBean.
        StuffListBean stuffBean= (StuffListBean) response;
        // A null reply or a negative code counts as failure: the loading text is hidden, the
        // empty-state frame is shown and the spinner is stopped.
        if(stuffBean==null||stuffBean.getCode()<0){
            tv_jiazai.setVisibility(View.GONE);
            fl_no_content.setVisibility(View.VISIBLE);
            if (refresh.isShown()){
                refresh.setRefreshing(false);
            }
        }else{
            // For example, page 0 with 3 items hides the empty frame and shows those 3 cells; page
            // 0 with 0 items falls to the else branch and shows the empty state.
            if(page==0&&stuffBean.getData().getContent().size()>0){
                fl_no_content.setVisibility(View.GONE);
                tv_jiazai.setVisibility(View.VISIBLE);
                data=stuffBean.getData().getContent();
                Log.e("TAG","data:"+data.toString());
                init(data);
                if (refresh.isShown())
                {
                    refresh.setRefreshing(false);
                    // The adapter was just set, so this only matters for a grid already on screen;
                    // the spinner is stopped in the same step.
                    mAdapter.notifyDataSetChanged();
                }
            }else{
                tv_jiazai.setVisibility(View.GONE);
                fl_no_content.setVisibility(View.VISIBLE);
                if (refresh.isShown()){
                    refresh.setRefreshing(false);
                }
            }

        }

    }


    @Override
    public void onErrorResponse(VolleyError error, int requestCode)
    {
        // A network error only shows a toast and stops the spinner, so whatever the grid showed
        // before stays.
        Toast.makeText(WholeActivity.this, "服务器获取数据失败", Toast.LENGTH_SHORT).show();
        if (refresh.isShown())
        {
            refresh.setRefreshing(false);
        }
    }

    private class WholeAdapter extends BaseAdapter{

        private List<StuffBean>   data;

        public WholeAdapter(List<StuffBean> data)
        {
            this.data = data;
        }


        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int position)
        {
            return data.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * A new row is inflated only when no recycled view is offered; otherwise the cached child
         * views come back from the view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHouder houder;
            if (convertView == null)
            {
                houder=new ViewHouder();
                convertView = View.inflate(WholeActivity.this, R.layout.whole_itme, null);
                houder.iv_imagething = (ImageView) convertView.findViewById(R.id.iv_imagething);
                houder.tv_thing = (TextView) convertView.findViewById(R.id.tv_thing);
                houder.tv_thing_price = (TextView) convertView.findViewById(R.id.tv_thing_price);
                convertView.setTag(houder);
            }else{
                houder= (ViewHouder) convertView.getTag();
            }
            List<StuffBean.ImagesEntity> images=data.get(position).getImages();
            if(images.size()>0){
                // Rows are recycled, so the image view is tagged with its url and cleared first.
                // If the row is rebound to item B while item A's image is still loading, the tag
                // becomes B's url and A's late reply is dropped by the check below.
                final ViewHouder holderRef=houder;
                final String url="http://www.server.example"+images.get(0).getPreview();
                houder.iv_imagething.setTag(url);
                houder.iv_imagething.setImageDrawable(null);
                VolleyTool.getImageLoader().get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        Bitmap bitmap = response.getBitmap();
                        // ImageLoader can call back at once with a null bitmap when the image
                        // isn't cached yet; the null check skips that call and waits for the real
                        // one.
                        if (bitmap != null && url.equals(holderRef.iv_imagething.getTag()))
                        {
                            holderRef.iv_imagething.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }else {
                // Clearing the tag makes any pending load from this view's earlier binding fail
                // the url check.
                houder.iv_imagething.setTag(null);
                houder.iv_imagething.setImageDrawable(null);
                houder.iv_imagething.setBackgroundResource(R.mipmap.img_default);
            }
            houder.tv_thing.setText(data.get(position).getName());
            double price=data.get(position).getPrice();
            int priceMode=data.get(position).getPriceMode();
            // For example, price 12.5 with code 2 gives "￥ 12.5/天"; codes outside 0–3 leave the
            // price text as it was.
            switch (priceMode){
                case 0:
                    houder.tv_thing_price.setText("￥ "+price+"/"+ PriceMode.Secondary.getMode());
                    break;
                case 1:
                    houder.tv_thing_price.setText("￥ "+price+"/"+ PriceMode.Hour.getMode());
                    break;
                case 2:
                    houder.tv_thing_price.setText("￥ "+price+"/"+ PriceMode.Day.getMode());
                    break;
                case 3:
                    houder.tv_thing_price.setText("￥ "+price+"/"+ PriceMode.Week.getMode());
                    break;
                default:
                    break;
            }
            return convertView;
        }

        public List<StuffBean> getData()
        {
            return data;
        }

    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    static class ViewHouder{
        ImageView iv_imagething;
        TextView tv_thing;
        TextView tv_thing_price;
    }

}
