/*
 * Turns share picker selections into chat card messages. On each toggle, a tab fragment posts a
 * SelectionEvent. onEventMainThread builds or removes a message under the same string key the
 * checked map uses. The toolbar item with id 0 shows how many entries are checked. startShare
 * posts the collected messages to the chat screen over the event bus and then finishes the
 * activity.
 */
package com.quanofen.main.fragment.share;

import android.view.Menu;
import android.view.MenuItem;

import com.easemob.chat.EMMessage;
import com.quanofen.lib.entity.ActivityGroupEntity;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.lib.entity.UIActivityEntity;
import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.chat.BaseChatActivity;
import com.quanofen.main.util.EventBusUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.MessageFactory;

public class ShareCardMainFragment extends ShareMainFragment{

    /**
     * One toggle: the checked-map key, its new state, and the row object a card is built from.
     */
    public static class SelectionEvent{
        String key;
        Object item;
        boolean checked;
        public SelectionEvent(String key,boolean checked,Object item){
            this.key = key;
            this.item = item;
            this.checked = checked;
        }
    }

    private Map<String,EMMessage> messageMap;

    /**
     * Chooses the card type from the item's runtime class. A UIEMLogoEntity is first copied into a
     * group or activity entity with its id, logo and name and coordinates of 0.0. Any other class
     * or logo type gives null.
     */
    private EMMessage buildMessage(Object item){
        EMMessage result = null;
        if(item instanceof ActivityMyFriendEntity){
            result = MessageFactory.createPersonCardMessage((ActivityMyFriendEntity)item);
        }else if(item instanceof ActivityGroupEntity){
            result = MessageFactory.createGroupCardMessage((ActivityGroupEntity)item);
        }else if(item instanceof UIActivityEntity){
            result = MessageFactory.createActivityCardMessage((UIActivityEntity)item);
        }else if(item instanceof UIEMLogoEntity){
            UIEMLogoEntity uiemLogoEntity = (UIEMLogoEntity)item;
            if(uiemLogoEntity.getType() == UIEMLogoEntity.TYPE_GROUP){
                ActivityGroupEntity activityGroupEntity = new ActivityGroupEntity();
                activityGroupEntity.setId(uiemLogoEntity.getId());
                activityGroupEntity.setLogo(uiemLogoEntity.logo);
                activityGroupEntity.setName(uiemLogoEntity.name);
                activityGroupEntity.setLat(0.0);
                activityGroupEntity.setLon(0.0);
                result = MessageFactory.createGroupCardMessage(activityGroupEntity);
            }else if(uiemLogoEntity.getType() == UIEMLogoEntity.TYPE_ACTIVITY){
                UIActivityEntity activityEntity = new UIActivityEntity();
                activityEntity.setId(uiemLogoEntity.getId());
                activityEntity.setLogo(uiemLogoEntity.logo);
                activityEntity.setName(uiemLogoEntity.name);
                activityEntity.setLat(0.0);
                activityEntity.setLon(0.0);
                result = MessageFactory.createActivityCardMessage(activityEntity);
            }
        }

        return result;
    }

    @Override
    public void initViews() {
        messageMap = new HashMap<>();
        super.initViews();
        Menu menu = toolbar.getMenu();
        MenuItem menuItem = menu.findItem(0);
        // The send-count title starts at 0 before anything is checked.
        menuItem.setTitle(getString(R.string.btn_checked_send_count,0));
    }

    @Override
    public void updateCheckedCount()
    {
        super.updateCheckedCount();
        int checkCount = 0;
        // Only true values count; keys set back to false stay in the map, e.g. {a:true, b:false,
        // c:true} gives 2.
        for(boolean checked:checkedItems.values()){
            if(checked){
                checkCount++;
            }
        }
        Menu menu = toolbar.getMenu();
        MenuItem menuItem = menu.findItem(0);
        menuItem.setTitle(getString(R.string.btn_checked_send_count, checkCount));
    }

    public void onEventMainThread(ShareCardMainFragment.SelectionEvent event){
        // Unchecking removes the key's message; a check stores one only when a message can be
        // built for the item.
        if(!event.checked){
            messageMap.remove(event.key);
        }else{
            EMMessage newMessage = buildMessage(event.item);
            if(newMessage != null){
                messageMap.put(event.key,newMessage);
            }
        }
    }

    @Override
    public void startShare() {
        // Nothing is posted when no message was built, but the activity finishes either way.
        if(messageMap.size() > 0){
            EventBusUtil.getInitialize().post(new BaseChatActivity.ShareMessagesEvent(messageMap));
        }
        getActivity().finish();
    }


}
