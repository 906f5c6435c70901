/*
 * Lets the user pick one of two payment channels and confirm the payment. Tapping a channel row
 * stores it in selectedChannel and switches the check icons. Tapping the confirm view calls the
 * Listener method for the stored channel, and tapping the pay layout closes the dialog.
 * showCreatingOrder swaps in the order-progress panel and turns off back-press and outside-touch
 * cancelling, and showPayLayout swaps back and turns them on again.
 */
package com.cylalia.lib_core.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class PayDialog extends Dialog implements View.OnClickListener {
    public interface Listener{
        void onWechatPayClick();
        void onAlipayClick();
    }


    private RelativeLayout wxLayout;
    private RelativeLayout aliLayout;
    private ImageView aliIcon;
    private ImageView wxIcon;
    private RelativeLayout rootLayout;
    private RelativeLayout orderLayout;
    private TextView posView;
    private RelativeLayout payLayout;

    private AppCompatTextView payHintView;

    private Listener listener;

    /**
     * The default of 0 preselects the first channel. The constructor does not call updateChannel,
     * so the icons start as the layout sets them.
     */
    private int selectedChannel = 0;  //0支付宝 1微信
    public PayDialog(@NonNull Activity context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = View.inflate(getContext(), LayoutIds.dialog_dail_plate_pay, null);
        wxLayout = (RelativeLayout) inflate.findViewById(ViewIds.layout_wx);
        aliLayout = (RelativeLayout) inflate.findViewById(ViewIds.layout_ali);
        aliIcon =  (ImageView) inflate.findViewById(ViewIds.ali_iv);
        wxIcon =  (ImageView) inflate.findViewById(ViewIds.wx_iv);
        posView  =  (TextView) inflate.findViewById(ViewIds.tv_pos);
        rootLayout = (RelativeLayout) inflate.findViewById(ViewIds.layout);
        orderLayout = (RelativeLayout) inflate.findViewById(ViewIds.layout_creat_order);
        payLayout = (RelativeLayout) inflate.findViewById(ViewIds.layout_pay);
        payHintView = (AppCompatTextView) inflate.findViewById(ViewIds.tv_pay_hint);

        setContentView(inflate);

        wxLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        posView.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(null);
            // The attributes are read and written back unchanged, so the size comes from the
            // layout and the theme.
            WindowManager.LayoutParams params = window.getAttributes();
            window.setAttributes(params);
        }
    }

    /**
     * Any channel other than 0 shows the second icon and hides the first.
     */
    private void updateChannel(int channel){
        if(channel == 0){
            aliIcon.setVisibility(View.VISIBLE);
            wxIcon.setVisibility(View.INVISIBLE);
        }else{
            aliIcon.setVisibility(View.INVISIBLE);
            wxIcon.setVisibility(View.VISIBLE);
        }
    }


    public void setPayHint(String hint){
        if (payHintView != null){
            payHintView.setText(hint);
        }
    }

    /**
     * With both cancel flags off, only code can close the dialog. The caller must later call
     * showPayLayout or dismiss.
     */
    public void showCreatingOrder(){
        if (payLayout != null && orderLayout != null){
            payLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.VISIBLE);
            setCanceledOnTouchOutside(false);
            setCancelable(false);

        }
    }

    public void showPayLayout(){
        if (payLayout != null && orderLayout != null){
            payLayout.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
            setCanceledOnTouchOutside(true);
            setCancelable(true);

        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==ViewIds.layout_wx){
            //微信
            selectedChannel = 1;
            updateChannel(selectedChannel);
        }else if(id ==ViewIds.layout_ali){
            //支付宝
            selectedChannel = 0;
            updateChannel(selectedChannel);
        } else if(id ==ViewIds.tv_pos){
            //支付事件
            if(selectedChannel == 0){
                if (listener != null){
                    listener.onAlipayClick();
                }
            }else{
                if (listener != null){
                    listener.onWechatPayClick();
                }
            }
        }else if(id == ViewIds.layout_pay){
            //关闭
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }
}
