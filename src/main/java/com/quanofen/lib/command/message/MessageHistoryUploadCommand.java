package com.quanofen.lib.command.message;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.CpuManager;
import com.quanofen.lib.db.MessageDBHelper;
import com.quanofen.lib.download.DownloadMessageHistory;
import com.quanofen.lib.download.DownloadMessageHistoryListener;
import com.quanofen.lib.entity.UIMessageHistoryFile;

import rx.Observer;

public class MessageHistoryUploadCommand {
    private Observer<Integer> ob;
    private Handler handler;
    
    private long userid1;
    private long userid2;
    private String filename;
    private String url;
    private String md5;
    private int size;
    private String emGroupId;
    
    public MessageHistoryUploadCommand(String url,String md5,int size,long userid1,long userid2) {
        this.url = url;
        this.md5 = md5;
        this.size = size;
        this.userid1 = userid1;
        this.userid2 = userid2;
        this.filename = MessageDBHelper.getDBName(userid1,userid2);
        initHandler();
    }
    
    public MessageHistoryUploadCommand(Observer<Integer> observer,UIMessageHistoryFile UIfile,long userid1,long userid2) {
        this.ob = observer;
        this.url = UIfile.getUrl();
        this.md5 = UIfile.getFileMd5();
        this.size = UIfile.getSize();
        this.userid1 = userid1;
        this.userid2 = userid2;
        this.filename = MessageDBHelper.getDBName(userid1,userid2)+"_data";
        initHandler();
    }
    
    public MessageHistoryUploadCommand(Observer<Integer> observer,UIMessageHistoryFile UIfile,String emGroupId,long userid2) {
        this.ob = observer;
        this.url = UIfile.getUrl();
        this.md5 = UIfile.getFileMd5();
        this.size = UIfile.getSize();
        this.emGroupId = emGroupId;
        this.userid2 = userid2;
        this.filename = MessageDBHelper.getDBName(emGroupId,userid2)+"_data";
        initHandler();
    }
    
    
    
    private void initHandler(){
        handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                 switch (msg.what) {
                case 1:
                    
                    int size = msg.getData().getInt("size");
                    if(ob!=null)
                        ob.onNext(size);
                    
                    break;
                case 2:
                    if(TextUtils.isEmpty(emGroupId))
                        GCCoreManager.getInstance().SaveMessageHistoryFile(ob,DownloadMessageHistory.fileSaveDir+filename,userid1,userid2).Execute();
                    else
                        GCCoreManager.getInstance().SaveMessageHistoryFile(ob,DownloadMessageHistory.fileSaveDir+filename,emGroupId,userid2).Execute();
                    break;
                case 3:
                    if(ob!=null)
                        ob.onError(new Throwable("error"));
                    break;
                default:
                    break;
                }
            }
            
        };
    }
    
    public void inintDownload(){
        final DownloadMessageHistory down = new DownloadMessageHistory(url, md5, size, CpuManager.getRuntimeProcessorsCount() * 2, filename);
        
        try {
            down.download(new DownloadMessageHistoryListener() {
                
                @Override
                public void onDownloadSize(int size) {
                    Message msg = new Message();
                    msg.what=1;
                    msg.getData().putInt("size", size);
                    handler.sendMessage(msg);
                }
                
                @Override
                public void onDownloadFinish() {
                    Message msg = new Message();
                    msg.what=2;
                    handler.sendMessage(msg);
                }
                
                @Override
                public void onDownloadError() {
                    Message msg = new Message();
                    msg.what=3;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            handler.sendEmptyMessage(3);
        }
    }
    
     public void onStart()
     {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                inintDownload();
            }
        }).start();
        
     }
}
