/*
 * Binds a list of ReceiveAddress entries into RecyclerView rows and sends taps on each row's
 * modify and delete controls to one registered callback. onCreateViewHolder inflates a row, and
 * AddressViewHolder caches its views. onBindViewHolder hands off to bindViewHolder, which fills in
 * the text and wires the click handlers. The callback is read at bind time, so
 * setOnItemClickListener must run before rows are bound. Rows bound earlier get no handlers until
 * they are rebound.
 */
package com.evvinia.sdkwallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvinia.sdkwallet.R;
import com.evvinia.sdkwallet.model.ReceiveAddress;
import com.evvinia.sdkwallet.util.DateUtil;
import com.evvinia.sdkwallet.util.DensityUtil3;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter{

	private Context context;
	/**
	 * Held by reference, not copied, so changes made to the caller's list appear only after the
	 * adapter is notified.
	 */
	private List<ReceiveAddress> addressList=null;

    private OnItemClickListener2 itemClickListener=null;
    
	// 标准构造函数
	public AddressAdapter(Context context, List<ReceiveAddress> list) {
		this.context = context;
        this.addressList=list;
	}

	/**
	 * Looks up every row view once per inflation, so rebinding a recycled row skips the
	 * findViewById calls.
	 */
	public class AddressViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public TextView phone;

        public TextView detail;

        public TextView defaultTag;
        
        public ImageView modifyIcon;

        public ImageView deleteIcon;

        private Button modifyButton;

        private Button deleteButton;

        public AddressViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_addr_name);
            phone = (TextView) itemView.findViewById(R.id.tv_addr_phone);
            detail = (TextView) itemView.findViewById(R.id.tv_addr_detail);
            defaultTag = (TextView) itemView.findViewById(R.id.tv_default_tag);
            modifyIcon = (ImageView) itemView.findViewById(R.id.iv_modify);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
            modifyButton = (Button) itemView.findViewById(R.id.btn_modify);
            deleteButton = (Button) itemView.findViewById(R.id.btn_delete);
        }
    }
    

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	// Passing parent with attachToRoot false lets the row take its layout params from the
    	// RecyclerView while leaving the attaching to the RecyclerView itself.
    	View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_account_address, parent, false);
        return new AddressViewHolder(v);
    }
	
	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((AddressViewHolder) viewHolder, position);
    }

	public void bindViewHolder(final AddressViewHolder holder, int position) {
        ReceiveAddress receiveAddress = addressList.get(position);
        holder.name.setText(receiveAddress.getReceiverName());
        holder.phone.setText(DensityUtil3.formatPhoneWithSpaces(receiveAddress.getTelephone()));
        // The province, city, area and detail parts are joined with no separator into one line.
        holder.detail.setText(receiveAddress.getProvinceName()+receiveAddress.getCityName()+receiveAddress.getAreaName()+receiveAddress.getDetailAddress());
        // Both branches are needed because holders are recycled: without the GONE branch, a
        // non-default row could keep the tag shown for an earlier default row.
        if (receiveAddress.isDefaultFlag()) {
            holder.defaultTag.setVisibility(View.VISIBLE);
        } else {
            holder.defaultTag.setVisibility(View.GONE);
        }
        // One callback serves all four controls, and the clicked View is passed along so the
        // receiver can tell modify from delete by that view.
        if(itemClickListener!=null)
        {
        	holder.modifyIcon.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// The position is read when the tap happens, not captured at bind time, so it
    				// still matches the row if items above it were inserted or removed after
    				// binding.
    				int pos = holder.getLayoutPosition();
    				itemClickListener.onItemClick(holder.modifyIcon, pos);
    			}
    		});
        	
        	holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				int pos = holder.getLayoutPosition();
    				itemClickListener.onItemClick(holder.deleteIcon, pos);
    			}
    		});
        	
        	holder.modifyButton.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				int pos = holder.getLayoutPosition();
    				itemClickListener.onItemClick(holder.modifyButton, pos);
    			}
    		});
        	
        	holder.deleteButton.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				int pos = holder.getLayoutPosition();
    				itemClickListener.onItemClick(holder.deleteButton, pos);
    			}
    		});
        }
    }
	
	
	public void setOnItemClickListener(OnItemClickListener2 listener)
	{
		this.itemClickListener = listener;
	}

	public interface OnItemClickListener2
	{
		 void onItemClick(View v, int position);
	}

	@Override
	public int getItemCount() {
		
		return addressList.size();
	}
}
