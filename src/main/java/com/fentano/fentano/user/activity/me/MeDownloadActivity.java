/*
 * Lists contract files from a local folder. The user can open one in a document viewer, delete one
 * after a confirm dialog, or pull to refresh. getData rebuilds two parallel lists: arrayList holds
 * the raw file names, and list holds one DownLoadBean per name, split on "-". A position from the
 * list view indexes both lists, so they must stay aligned. A successful delete and a refresh both
 * rerun getData and then notify the adapter.
 */
package com.fentano.fentano.user.activity.me;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapter.DownLoadContractAdapter;
import com.fentano.fentano.user.application.MyApplication;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.DownLoadBean;
import com.fentano.fentano.user.ui.Self_2Dialog;
import com.fentano.fentano.user.utils.FileUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;

public class MeDownloadActivity extends FentanoUserBaseActivity implements DownLoadContractAdapter.onItemDeleteListener {
    /**
     * Raw file names, aligned by index with list. onDeleteClick and onItemClick use the clicked
     * position to get the real file name from here.
     */
    private ArrayList<String> arrayList;
    /**
     * Scratch values used for the entry being split in getData, and cleared after each entry.
     */
    private String path;
    private String[] split;
    /**
     * Holds one bean per kept file name. The adapter shows this list, and mShowDialog reads names
     * from it.
     */
    private ArrayList<DownLoadBean> list;
    /**
     * Created in initView only when the first getData produced at least one entry. The refresh
     * listener checks it for null before notifying.
     */
    private DownLoadContractAdapter adapter;
    @BindView(R.id.iv_base_activity_back)
    ImageView mImage_back;
    @BindView(R.id.tv_title_center)
    TextView mText_title;
    @BindView(R.id.listview_download)
    ListView listviewDownload;
    @BindView(R.id.martrefreshlayout)
    SmartRefreshLayout martrefreshlayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @Override
    protected int setContentView() {
        return R.layout.activity_me_download;
    }

    @Override
    protected void initView() {
        super.initView();
        mText_title.setText("我的下载");
        mImage_back.setVisibility(View.VISIBLE);
        arrayList = new ArrayList<>();
        list = new ArrayList<>();
        // getData runs before any adapter exists, so its result decides whether initView creates
        // an adapter at all.
        getData();
        if (list.size() > 0) {
            adapter = new DownLoadContractAdapter(list);
            listviewDownload.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setOnItemDeleteClickListener(this);
        }

        //刷新加载
        martrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                arrayList.clear();
                list.clear();
                // finishRefresh(2000) closes the refresh header after a 2000 ms delay; the reload
                // below runs right away on this thread.
                refreshlayout.finishRefresh(2000);
                getData();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Nothing more is loaded here, since getData already lists every file; load-more only
        // closes its footer after 2000 ms.
        martrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //内容加载完毕
                refreshlayout.finishLoadmore(2000);
            }
        });

        //滚动时关闭已展开的条目
        listviewDownload.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only fling and touch scrolling count; a return to idle leaves the item states as
                // they are.
                if (i == SCROLL_STATE_FLING || i == SCROLL_STATE_TOUCH_SCROLL) {
                    adapter.closeOtherItem();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // A long press asks for confirmation before deleting. Returning true consumes the press,
        // so the same touch does not also fire the item click.
        listviewDownload.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                mShowDialog(position);
                return true;
            }
        });

        //item点击事件
        listviewDownload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The qualified call goes to the activity's own onItemClick, the adapter-listener
                // method, and not to this anonymous listener's method of the same name.
                MeDownloadActivity.this.onItemClick(position);
            }
        });
    }

    private void getData() {
        if (list != null) {
            list.clear();
        }

        //获取合同文件名的列表
        arrayList = FileUtil.GetWordFileName(FileUtil.CONTRACT_PATH);
        // A null or empty folder listing shows the empty view. A non-empty listing shows the list,
        // even if every name is later dropped for having no "-".
        if (arrayList != null && arrayList.size() > 0) {
            rl_no_data.setVisibility(View.GONE);
            martrefreshlayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < arrayList.size(); i++) {
                path = arrayList.get(i);
                //根据“-”字符，将字符串拆分成名字和前缀
                split = path.split("-");
                // Example: "abc-def.doc" gives type "abc" and name "def.doc". "a-b-c.doc" gives
                // name "b" only. A name with no "-" is left out of list and of arrayList.
                if (split != null && split.length > 1) {
                    //拆分后，名字在第二位，前缀在首位
                    DownLoadBean bean = new DownLoadBean();
                    bean.setName(split[1]);
                    bean.setType(split[0]);
                    list.add(bean);
                } else {
                    // Kept out of arrayList as well, so positions in both lists match.
                    arrayList.remove(i);
                    // Stepping i back re-reads the same index, because remove shifted the next
                    // name into slot i. Example: for ["x.doc", "a-b.doc"], "x.doc" is removed at
                    // i=0, i becomes -1, and the loop's increment brings it back to 0 to read
                    // "a-b.doc".
                    i--;
                }
                path = null;
                split = null;
            }
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
            martrefreshlayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_base_activity_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
        }
    }

    private void mShowDialog(final int position) {
        final Self_2Dialog dialog = new Self_2Dialog(this,true);
        // The dialog shows the bean's name, the second "-"-separated part. Confirming deletes the
        // full file name that arrayList holds at the same position.
        dialog.setMessage("是否删除文件： " + list.get(position).getName());
        dialog.setYesOnclickListener("确定", new Self_2Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                MeDownloadActivity.this.onDeleteClick(position);
                dialog.dismiss();
            }
        });
        // The second button only closes the dialog and leaves the file alone.
        dialog.setSeeOnclickListener("取消", new Self_2Dialog.onSeeOnclickListener() {
            @Override
            public void onSeeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onDeleteClick(int position) {
        /**
         * 删除操作
         */
        boolean success = FileUtil.deletefile(arrayList.get(position));
        // After a deletion, getData reloads from disk, so the list shows what is actually left. A
        // failed delete changes neither list and shows no message.
        if (success) {
            getData();
            adapter.notifyDataSetChanged();
            // getData picks the visible view before names without "-" are dropped, so this also
            // covers files that remain but have no "-" in their names.
            if (list != null && list.size() == 0) {
                rl_no_data.setVisibility(View.VISIBLE);
                martrefreshlayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {

        /**
         * 下载文件查看
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android N 以上的使用方法
            String path= FileUtil.CONTRACT_PATH + "/" + arrayList.get(position);
            File docFile=new File(path);
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the receiving app open the content URI that is built next.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri=FileProvider.getUriForFile(MyApplication.getInstance(),"com.fentano.fentano.user.fileprovider",docFile);
                // The MIME type is fixed to application/msword, whatever the file's extension.
                intent.setDataAndType(contentUri,"application/msword");
                startActivity(intent);
            }catch(ActivityNotFoundException e){
                // When no installed app accepts the intent, a short snackbar on the decor view
                // reports it instead of the exception escaping.
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "没有找到应用打开该类型的文件", R.color.darkgray).show();
            }
        } else {
            try{
                //android N 以下的使用方法
                Intent wordFileIntent = FileUtil.getWordFileIntent(FileUtil.CONTRACT_PATH + "/" + arrayList.get(position) );
                startActivity(wordFileIntent);
            }catch(ActivityNotFoundException e){
                SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "没有找到应用打开该类型的文件", R.color.darkgray).show();
            }
        }
    }
}
