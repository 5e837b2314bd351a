/*
 * Shows the score and comments for one order. onCreate reads an order id and a title from the
 * intent, looks up the header views and asks ActivityService for the score detail, with
 * scoreObserver as the callback. bindScoreDetail fills the service name, description, logo and
 * buyer rating from the result. It then rebuilds the comment list, building each row with the
 * overridden createCommentView, which reshapes the base class's comment view for this screen.
 */
package com.quanofen.main.activity.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quanofen.lib.entity.UICommentEntity;
import com.quanofen.lib.entity.UIOrderScoreDetailEntity;
import com.quanofen.main.R;
import com.quanofen.main.activity.order.OrderBaseDetailActivity;
import com.quanofen.main.util.LoadImageUtil;
import com.quanofen.main.view.ExpandGridView;

import java.util.List;

import rx.Observer;

import unnamed.ActivityService;
import unnamed.ScoreDetailObserver;

public class CommentDetailActivity extends OrderBaseDetailActivity {

    View contentView;

    /**
     * The observer is created when the field is initialised and is given this activity, so it
     * already exists when onCreate passes it to the request.
     */
    Observer<UIOrderScoreDetailEntity> scoreObserver = new ScoreDetailObserver(this);

    @Override
    public View createCommentView(String username, String commentContent, long date, String subPostion, List<String> comments_s, List<String> comments) {
        // The subPostion argument is not used: the base view is always built with an empty string
        // in that place, so the logo_s value that bindScoreDetail passes never reaches it.
        View v = super.createCommentView(username,commentContent,date,"",comments_s,comments);
        v.setBackgroundResource(android.R.color.white);

        TextView vusername = (TextView) v.findViewById(R.id.contact_name);
        TextView vcommentContent = (TextView) v.findViewById(R.id.comment_content);
        ExpandGridView gridview = (ExpandGridView)v.findViewById(R.id.grid_view_comment);

        // The dimension is cast to int before it is doubled; a margin of 16.5 px becomes 16 and
        // then 32 px. The top, right and bottom padding are raw pixel values (10, 5 and 0).
        vusername.setPadding((int)getResources().getDimension(R.dimen.activity_horizontal_margin)*2,10,5,0);
        vcommentContent.setPadding((int)getResources().getDimension(R.dimen.activity_horizontal_margin)*2,10,5,0);

        v.findViewById(2131427764).setBackgroundResource(2131296262);
        // The avatar is hidden, so a comment row shows only the name, the text and the pictures.
        v.findViewById(R.id.user_logo).setVisibility(View.GONE);
        return v;
    }


    public void bindScoreDetail(UIOrderScoreDetailEntity entity)
    {
        serviceNameView.setText(entity.getServiceName());
        serviceDescView.setText(entity.getServiceDes());
        //服务详情的头像显示
        LoadImageUtil.Builder().imageOptions(R.drawable.icon_employees_default,R.drawable.icon_employees_default).load(entity.getServiceLogo()).displayImage(logoView);
        // The buyer score is halved as a float, so a score of 7 shows as 3.5 stars rather than 3.
        buyerRating.setRating(entity.getBuyerScore()/2.f);

        // The container is cleared first, so a second bind replaces the rows instead of appending
        // to them.
        commentsContainer.removeAllViews();

        for (UICommentEntity commentEntity : entity.getuICommentEntityList()){
            // An empty or null name falls back to the user id as text; a blank name with user id
            // 42 shows "42".
            View view = createCommentView(TextUtils.isEmpty(commentEntity.getName())?(commentEntity.getUserId()+""):commentEntity.getName()
                    ,commentEntity.getComment(),commentEntity.getDate(),commentEntity.getLogo_s(),commentEntity.getPicsList_s(),commentEntity.getPicsList());

            commentsContainer.addView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_comment);

        // A missing KEY_ID gives 0, and the request is still sent with that id.
        Long id = getIntent().getLongExtra("KEY_ID",0L);
        titleView.setText(getIntent().getStringExtra("KEY_ENTITY"));

        ActivityService.getInstance().getOrderScoreDetail(scoreObserver,id.longValue())
                .execute();

        serviceNameView = (TextView)findViewById(R.id.service_name);
        serviceDescView = (TextView)findViewById(R.id.comment_content);
        buyerRating = (RatingBar)findViewById(R.id.ratingbar_buyer);
        commentsContainer = (LinearLayout)findViewById(R.id.container_comments);
        buyerLowScoreView = (TextView)findViewById(R.id.tv_buyer_low_score);
        logoView = (ImageView) findViewById(R.id.service_logo);
    }

    /**
     * Returns true without calling super or adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
