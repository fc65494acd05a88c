/*
 * Lets the user pick pictures from the device. The screen has a three-column grid of the current
 * folder, a slide-up panel of folders, a preview button and an OK button that returns the chosen
 * files. Folders come from MediaManager's selected holder when it already has them. Otherwise they
 * are loaded once write-storage permission is granted, with start and complete as the load
 * callbacks. currentFolderIndex and MAXCOUNT are static so the grid's click listeners can read
 * them. The preview, big-picture, take-photo and crop screens all report to onActivityResult,
 * which either finishes with the selection or refreshes the labels and grid.
 */
package com.lorvelia.media.selectpic;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lorvelia.media.MediaManager;
import com.lorvelia.media.R;
import com.lorvelia.media.selectpic.data.PicFolder;
import com.lorvelia.media.selectpic.data.PicLoadCallback;
import com.lorvelia.media.selectpic.data.TPicFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TSelectPicActivity extends ActionBarActivity implements View.OnClickListener, ItemClickListener, GridAdapter.OnSelectListener, PicLoadCallback {

    public List<PicFolder> folderList;
    public List<TPicFile> picFiles;
    public RecyclerView recyclerView;
    private FolderListAdapter folderListAdapter;
    private TextView txtPreview;

    private TextView txtFolder;
    View folderPanle;
    private View folderPanleBg;
    private RecyclerView folderlistView;
    /**
     * Index in folderList of the folder the grid shows. initData resets it to 0 and onItemClick
     * changes it.
     */
    public static int currentFolderIndex=0;
    public TextView txtOk;
    public ProgressDialog progressDialog;

    /**
     * 预览
     */
    private static final int PREVIEW = 1;
    public static final int SHOWBIG = 2;
    /**
     * The selection limit, read from the maxcount extra; it is 0 when the extra is absent, and
     * then no picture can be added. A value of 1 together with shouldCatting switches the grid to
     * crop mode.
     */
    public static int MAXCOUNT=0;
    public GridAdapter gridAdapter;

    /**
     * 101 is also the request code used to start TCropActivity. There is no clash: permission
     * results arrive in onRequestPermissionsResult, while activity results arrive in
     * onActivityResult.
     */
    public int CODE_FOR_WRITE_PERMISSION=101;
    /**
     * onActivityResult has no branch for this code, so coming back from settings only rebinds the
     * grid and does not start a load.
     */
    public int CODE_FOR_WRITE_PERMISSION_SETTING = 102;
    private final String PACKAGE_URL_SCHEME = "package:"; // 方案
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectpic);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The dialog is created before initData, because a load started there calls start(), which
        // shows it.
        progressDialog=new ProgressDialog(this);
        // initView must run first: initData sets layout managers and adapters on the views it
        // finds.
        initView();
        initData();
    }


    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the open folder panel first; it leaves the screen only
                // when the panel is hidden.
                if (folderPanle.getVisibility()==View.VISIBLE){
                    hideFolderPanle();
                }else {
                    finish();
                }
            }
        });
        txtPreview = (TextView) findViewById(R.id.txt_preview);
        txtFolder = (TextView) findViewById(R.id.txt_folder);
        folderPanle=findViewById(R.id.folderpanle);
        folderPanleBg=findViewById(R.id.panlebg);
        folderlistView= (RecyclerView) findViewById(R.id.list);
        txtPreview.setOnClickListener(this);
        txtFolder.setOnClickListener(this);
        folderPanle.setOnClickListener(this);
        // Looked up from the window's root view, so the OK view can sit anywhere in the layout.
        txtOk= (TextView) toolbar.getRootView().findViewById(R.id.ok);
        txtOk.setOnClickListener(this);
        // It stays disabled until setTextSate receives a count above zero.
        txtOk.setEnabled(false);

    }

    public  void initData(){
        folderList=new ArrayList<>();
        // The field is static, so it is reset here; otherwise it would keep the folder from an
        // earlier visit.
        currentFolderIndex=0;
        MAXCOUNT=getIntent().getIntExtra("maxcount",0);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        LinearLayoutManager listLayoutManager=new LinearLayoutManager(this);
        folderlistView.setLayoutManager(listLayoutManager);
        recyclerView.setLayoutManager(gridLayoutManager);
        picFiles=new ArrayList<>();
        // An empty folder list in the holder means nothing has been loaded yet. Loading waits for
        // write-storage permission; if that has to be requested, loading resumes in
        // onRequestPermissionsResult.
        if (MediaManager.getInstance().getSelectedHolder().getFolders().size()==0){

            if (checkprem()==PackageManager.PERMISSION_GRANTED)
                MediaManager.getInstance().getPicData().loadFolders(this,this);
        }else {
            Log.i("osmd","foldersize:"+MediaManager.getInstance().getSelectedHolder().getFolders().size());
            // The earlier load is reused. The first folder still starts with the placeholder added
            // by complete(), so the grid keeps its take-photo tile.
            folderList.addAll(MediaManager.getInstance().getSelectedHolder().getFolders());
            picFiles.addAll(folderList.get(0).getPics());
            // A selection left from an earlier visit is cleared, both the flags on the files and
            // the holder's list.
            resetSelectedFiles();
        }

        // Both adapters wrap picFiles and folderList directly. A load that finishes later only has
        // to fill these lists and notify.
        gridAdapter=new GridAdapter(picFiles,this, this,MAXCOUNT);
        recyclerView.setAdapter(gridAdapter);
        folderListAdapter=new FolderListAdapter(folderList,this,this);
        folderlistView.setAdapter(folderListAdapter);

    }
    /**
     * Checks WRITE_EXTERNAL_STORAGE and starts the system request when it is missing. The returned
     * value is the state before that request, so a denied result means the caller has to wait for
     * onRequestPermissionsResult.
     */
    public int checkprem(){

        int rs = PermissionChecker.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (rs != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CODE_FOR_WRITE_PERMISSION);
        }
        return rs;
    }
    @Override
    public void start() {

        progressDialog.show();
    }

    @Override
    public void complete() {
        progressDialog.dismiss();
        ((PicFolder) MediaManager.getInstance().getSelectedHolder().getFolders().get(0)).getPics().add(0,new TPicFile(""));
        folderList.addAll(MediaManager.getInstance().getSelectedHolder().getFolders());
        picFiles.addAll(folderList.get(0).getPics());
        Log.i("osmd","size:"+picFiles.size());
        gridAdapter.notifyDataSetChanged();

        //默认
        folderList.get(0).setSelected(true);
        // The first folder is marked before this refresh, so its row shows the selection mark.
        folderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.txt_preview){
            // The grid's list is put into the holder, so later reads of the holder's list, here
            // and in onActivityResult, see the same selection.
            MediaManager.getInstance().getSelectedHolder().selectedPics=gridAdapter.selectedPics;
            Intent intent=new Intent(TSelectPicActivity.this,TPreviewActivity.class);
            intent.putExtra("maxcount",MAXCOUNT);
            TSelectPicActivity.this.startActivityForResult(intent,PREVIEW);
        }else if (v.getId()==R.id.txt_folder){
            if (folderPanle.getVisibility()==View.VISIBLE){
                hideFolderPanle();
            }else {
                showFolderPanle();
            }

        }else if (v.getId()==R.id.folderpanle){
            hideFolderPanle();
        }else if (v.getId()==R.id.ok){
            Intent intent=new Intent();
            // The holder's list is returned as the selectedpics extra; the cast requires its
            // runtime type to be Serializable.
            intent.putExtra("selectedpics", (Serializable) MediaManager.getInstance().getSelectedHolder().selectedPics);
            setResult(RESULT_OK,intent);
            finish();
        }else {
            // Any other view opens the pager at index 0 without a maxcount extra, so
            // TSelectPicInBigActivity reads its limit as 0.
            Intent intent=new Intent(TSelectPicActivity.this,TSelectPicInBigActivity.class);
            intent.putExtra("currentFolderIndex",currentFolderIndex);
            intent.putExtra("index",0);
            TSelectPicActivity.this.startActivityForResult(intent,SHOWBIG);
        }
    }
    private void resetSelectedFiles(){
        // Each file's flag is cleared before the list is emptied, because the grid draws selection
        // from the flags rather than from the list.
        for (TPicFile file:(List<TPicFile>) MediaManager.getInstance().getSelectedHolder().selectedPics){
            file.setHaselected(false);
        }
        MediaManager.getInstance().getSelectedHolder().selectedPics.clear();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads index 0 of both arrays, so it expects exactly the one permission requested in
        // checkprem(); a cancelled request comes back with empty arrays and changes nothing.
        if(requestCode == CODE_FOR_WRITE_PERMISSION && grantResults.length > 0) {
            //用户同意使用write
            if(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // Permission granted, so the folders load now. start and complete on this activity
                // show the dialog and fill the lists.
                MediaManager.getInstance().getPicData().loadFolders(this,this);
            }else {
                //用户不同意，向用户展示该权限作用
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setMessage("此功能需要开启访问系统存储的权限，不开启将无法正常工作！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                    // Opens this app's details page in system settings, using a
                                    // package: URI built from the package name.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));

                                    ActivityCompat.startActivityForResult(TSelectPicActivity.this,intent, CODE_FOR_WRITE_PERMISSION_SETTING, null);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create();
                    dialog.show();
                }
            }
        }
    }
    public void showFolderPanle(){
        Animation slideinAnim=AnimationUtils.loadAnimation(this,R.anim.slide_in_from_bottom);
        folderlistView.startAnimation(slideinAnim);
        Animation fadein=AnimationUtils.loadAnimation(this,R.anim.frame_single_show);
        folderPanleBg.startAnimation(fadein);
        // Both views become visible right after their animations start: the list slides in and the
        // background fades in.
        folderPanle.setVisibility(View.VISIBLE);
        folderPanleBg.setVisibility(View.VISIBLE);
    }
    public void hideFolderPanle(){
        Animation slideoutAnim=AnimationUtils.loadAnimation(this,R.anim.slide_out_to_bottom);
        Animation fadeout=AnimationUtils.loadAnimation(this,R.anim.frame_single_dismiss);
        // The panel is hidden only when the slide-out ends, so the list stays on screen while it
        // animates. The background is set GONE right after its fade starts.
        slideoutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // the panel is hidden once the slide-out has finished
                folderPanle.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        folderPanleBg.startAnimation(fadeout);
        folderlistView.startAnimation(slideoutAnim);
        folderPanleBg.setVisibility(View.GONE);
    }
    @Override
    public void onSelect(int size) {
        setTextSate(size);
    }

    /**
     * 点击切换目录时
     * @param view
     * @param postion
     */
    @Override
    public void onItemClick(View view, int postion) {

        // Every folder's flag is cleared, so after the new one is set exactly one row shows the
        // mark.
        for (PicFolder folder:folderList){
            folder.setSelected(false);
        }
        currentFolderIndex=postion;
        folderList.get(postion).setSelected(true);
        folderListAdapter.notifyDataSetChanged();
        // picFiles is the same list the grid adapter holds, so it is refilled in place; assigning
        // a new list would leave the grid on the old one.
        picFiles.clear();
        picFiles.addAll(folderList.get(postion).getPics());
        gridAdapter.notifyDataSetChanged();
        txtFolder.setText(folderList.get(postion).getName());
        hideFolderPanle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes an open folder panel instead of leaving the screen.
        if (keyCode==KeyEvent.KEYCODE_BACK&&folderPanle.getVisibility()==View.VISIBLE){
            hideFolderPanle();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // This makes the same choice as the toolbar's navigation listener, then returns the
        // superclass result.
        if(folderPanle.getVisibility()==View.VISIBLE){
            hideFolderPanle();
        }else {
            finish();
        }
        Log.i("osmd","diaoyongle");
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, PREVIEW and SHOWBIG both finish with the holder's selection. Any other
        // result only refreshes the preview and OK labels from the holder's count.
        if (requestCode==PREVIEW){
            if (resultCode==RESULT_OK){
                Intent intent=new Intent();
                intent.putExtra("selectedpics", (Serializable) MediaManager.getInstance().getSelectedHolder().selectedPics);
                setResult(RESULT_OK,intent);
                finish();
            }else {
                setTextSate(MediaManager.getInstance().getSelectedHolder().selectedPics.size());
            }
        }else if (requestCode==SHOWBIG){
            if (resultCode==RESULT_OK){
                Intent intent=new Intent();
                intent.putExtra("selectedpics", (Serializable) MediaManager.getInstance().getSelectedHolder().selectedPics);
                setResult(RESULT_OK,intent);
                finish();
            }else {
                setTextSate(MediaManager.getInstance().getSelectedHolder().selectedPics.size());
            }

        }else if (requestCode==200){
            setResult(RESULT_OK,data);
            finish();
        }else if (requestCode==101){
            setResult(RESULT_OK,data);
            finish();
        }
        // The grid is rebound in every case, so its check marks follow flags that the other
        // screens changed.
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * With zero picked, both buttons are disabled and the label is plain. A size of 3 gives the
     * label 预览(3) and enables both buttons.
     */
    public void setTextSate(int size){
        if (size==0){
            txtPreview.setText("预览");
            txtPreview.setEnabled(false);
            txtOk.setEnabled(false);
        }else{
            txtOk.setEnabled(true);
            txtPreview.setEnabled(true);
            txtPreview.setText("预览(" + size + ")");
        }
    }
}
