/*
 * One page of an emoji picker: a 7-column grid made of the given expression names plus one
 * trailing delete cell. Only the three-argument constructor builds the grid; the two framework
 * constructors leave the list, grid and adapter unset. The adapter maps each name to a drawable
 * through FaceManager. A tap sends either that name or the string "delete" to the listener.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.chat.parser.FaceManager;

import java.util.List;

public class ExpressionPageLayout extends LinearLayout{

	private List<String> expressionList;
	private RecyclerView expressionView;
	private OnExpressionClickListener expressionListener;
	private RecyclerView.Adapter<GiftViewHolder> adapter;
	/**
	 * Stored from the constructor but not read anywhere in this class.
	 */
	private int pageIndex = 0;

	//设置表情点击监听
	public void setOnClickListener(OnExpressionClickListener listener) {
		this.expressionListener = listener;
	}

	public ExpressionPageLayout(Context context) {
		super(context);
	}

	public ExpressionPageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpressionPageLayout(Context context,List<String> commonlyGifts,int pageIndex){
		super(context);
		expressionList = commonlyGifts;
		this.pageIndex = pageIndex;
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_expression, null);
		expressionView = itemView.findViewById(R.id.rv_expression_show);
		expressionView.setLayoutManager(new GridLayoutManager(MainApplication.getInstance().getApplicationContext(), 7));
		// Adds the 30dp right and bottom gap from MyItemDecoration to every cell.
		expressionView.addItemDecoration(new MyItemDecoration());
		//初始化表情适配器，最后一项为删除按钮
		adapter = new RecyclerView.Adapter<GiftViewHolder>() {

			@Override
			public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
				bindExpression(holder, position);
			}

			@NonNull
			@Override
			public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
				return createExpressionHolder(parent, viewType);
			}

			@NonNull
			public GiftViewHolder createExpressionHolder(@NonNull ViewGroup parent, int viewType) {

				return new GiftViewHolder(View.inflate(MainApplication.getInstance().getApplicationContext(),
						R.layout.item_expression_choice, null));
			}

			// Positions 0 to size-1 show expressions and position size shows the delete icon. For
			// example, 20 names give 21 cells, and cell 20 is the delete button.
			public void bindExpression(@NonNull GiftViewHolder holder, int position) {
				if (position != expressionList.size())
					holder.expressionImage.setImageResource(FaceManager.getInstance().getResourceId(expressionList.get(position)));
				else {
					holder.expressionImage.setImageResource(R.drawable.ic_expression_delete);
				}
				holder.expressionImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read when the tap happens, not when the cell is bound,
						// so a recycled holder reports the cell it shows now.
						if(holder.getAdapterPosition()<expressionList.size())
							expressionListener.onExpressionClick(expressionList.get(holder.getAdapterPosition()));
						else {
							expressionListener.onExpressionClick("delete");
						}
					}
				});
			}

			@Override
			public int getItemCount() {
				// The extra item is the delete cell, so an empty list still gives one cell, the
				// delete button.
				return expressionList.size()+1;
			}
		};

		expressionView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		addView(itemView);

	}

	public interface OnExpressionClickListener {
		void onExpressionClick(String tag);
	}

	public class GiftViewHolder extends RecyclerView.ViewHolder {
		private ImageView expressionImage;

		public GiftViewHolder(@NonNull View itemView) {
			super(itemView);
			expressionImage = itemView.findViewById(R.id.iv_expression_img);

		}
	}

	//添加item间隔
	public class MyItemDecoration extends RecyclerView.ItemDecoration {
		/**
		 * A 30dp gap is added to the right and bottom of every cell, including the last column and
		 * the last row.
		 */
		private int spacing = AppUtils.dpToPx(30.0F);

		@Override
		public void getItemOffsets(@NonNull  Rect outRect, @NonNull  View view, @NonNull  RecyclerView parent, @NonNull  RecyclerView.State state) {
			outRect.bottom = spacing;
			outRect.right = spacing;
		}
	}

}
