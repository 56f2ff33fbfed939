/*
 * Draws group headers for a vertical list backed by GroupedRecyclerAdapter. updateHeaders maps
 * each group's first flat position to the group. getItemOffsets reserves header height above those
 * rows, and spacing below rows not followed by a header. onDraw paints each visible header into
 * its reserved gap. onDrawOver paints a pinned header for the first visible row's group and pushes
 * it up as the next group arrives. updateHeaders must run again after the adapter's groups change,
 * and the layout manager must be a LinearLayoutManager.
 */
package app.grouped.list;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sticky header decoration for recycler view that populated from GroupedRecyclerAdapter.
 *
 * {@link GroupedRecyclerAdapter}
 */
public class StickyHeaderDecoration<Group,Child> extends RecyclerView.ItemDecoration{

    public int headerOffset;
    public int itemSpacing;
    public boolean centerText,firstHeaderInset;
    public int headerHeight;
    public int textOffsetX;
    public int textOffsetY;
    public Paint backgroundPaint,textPaint;
    public float textBaseline;
    @SuppressLint("UseSparseArrays")
    public Map<Integer,Group> headersByPosition =new HashMap<>();

    public StickyHeaderDecoration() {
        initPaints();
    }

    private void initPaints(){
        backgroundPaint=new Paint();
        backgroundPaint.setColor(0xfff5f7f8);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        textPaint=new Paint();
        textPaint.setColor(0xff353535);
        textPaint.setAntiAlias(true);
    }

    /**
     * Find first visible list item for calculating sticky header position
     */
    public void drawStickyHeader(Canvas canvas,RecyclerView parent){
        // The cast throws for any other layout manager.
        LinearLayoutManager layoutManager=(LinearLayoutManager)parent.getLayoutManager();
        int firstVisiblePosition=layoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePosition==RecyclerView.NO_POSITION){
            return;
        }
        Group group=getHeaderForPosition(firstVisiblePosition);
        if (group==null){
            return;
        }
        String text=group.toString();
        if (TextUtils.isEmpty(text))
            return;
        boolean push=false;
        Group nextGroup = getHeaderForPosition( firstVisiblePosition + 1 );
        // When the row below the first visible one belongs to another group, the first visible row
        // is its group's last row.
        if ( nextGroup != null && !group.equals( nextGroup ) ) {
            // next view need to be pushed
            View nextGroupByView = parent.findViewHolderForAdapterPosition( firstVisiblePosition ).itemView;
            if ( nextGroupByView.getTop()+nextGroupByView.getMeasuredHeight() < headerHeight ) {
                // next view is already visible - so push current view as needed
                push = true;
                canvas.save();
                // The pinned header shifts up by the overlap. With headerHeight 40 and that row's
                // bottom at 25, it moves up 15, so the next header pushes it off.
                canvas.translate(0, nextGroupByView.getTop()+nextGroupByView.getMeasuredHeight() - headerHeight );
            }
        }
        int left=parent.getPaddingLeft();
        int right=parent.getWidth()-parent.getPaddingRight();
        int top=parent.getPaddingTop();
        int width=right-left;
        // The rectangle spans from the left padding to the right padding edge, since width plus
        // left equals right.
        canvas.drawRect(left, top, width + left, top + headerHeight, backgroundPaint);

        float textX=0;
        // The text sits at the baseline offset within the header band that setHeaderHeight or
        // setTextSize computed last.
        float textY=top+textBaseline;
        if (centerText){
            int centerX=parent.getMeasuredWidth()/2;
            textX=centerX-getCenteredOffset(text);
        }else{
            textX=textOffsetX;
        }
        canvas.drawText(text,textX,textY,textPaint);
        if ( push ) {
            canvas.restore();
        }
    }

    /**
     * Set spacing below each item that is not followed by a header
     */
    public void setItemSpacing(int snap){
        this.itemSpacing=snap;
    }

    /**
     * Set header height(thickness)
     */
    public void setHeaderHeight(int height){
        headerHeight=height;
        Paint.FontMetrics fm= textPaint.getFontMetrics();
        // Centers the font's line box in the band. With height 40, descent 4 and line height 20,
        // the baseline is 20 - 4 + 10 = 26. height/2 is integer division, so a height of 41 also
        // gives 20 for that term.
        textBaseline=headerHeight/2-fm.descent+(fm.bottom-fm.top)/2;
    }


    /**
     * Sets header text color
     */
    public void setTextColor(int color){
        textPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The adapter position is the lookup key here, while drawHeaders keys on layout position.
        int position=parent.getChildViewHolder(view).getAdapterPosition();
        setOffsets(outRect, view, parent, position);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHeaders(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        drawStickyHeader(c,parent);
    }

    /**
     * Set true if the first item is the header also
     */
    public void setFirstHeaderInset(boolean inset){
        this.firstHeaderInset=inset;
    }

    /**
     * Draw all headers onto canvas
     */

    public void drawHeaders(Canvas canvas,RecyclerView recyclerView){
        int left=recyclerView.getPaddingLeft();
        int right=recyclerView.getWidth()-recyclerView.getPaddingRight();
        int childCount=recyclerView.getChildCount();
        for (int i=0;i<recyclerView.getChildCount();i++){
            View view=recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams)view.getLayoutParams();
            if (headersByPosition.containsKey(layoutParams.getViewLayoutPosition())){
                int top=view.getTop()-layoutParams.topMargin;
                // The rectangle fills the headerHeight gap that setOffsets reserves above the row.
                int headerTop=top-headerHeight;

                canvas.drawRect(left, headerTop, right, headerTop + headerHeight, backgroundPaint);

                Group group=headersByPosition.get(layoutParams.getViewLayoutPosition());
                String text=group.toString();
                float textX=0,textY=headerTop+textBaseline;
                if (centerText){
                    int centerX=recyclerView.getMeasuredWidth()/2;
                    textX=centerX-getCenteredOffset(text);
                }else{
                    textX=textOffsetX;
                }
                canvas.drawText(text,textX,textY,textPaint);

            }

        }

    }

    public void setBackgroundColor(int color){
        backgroundPaint.setColor(color);
    }

    public void setCenterText(boolean centerText){
        this.centerText=centerText;
    }

    public void setOffsets(Rect outRect, View view, RecyclerView parent, int position){
        if (headersByPosition.containsKey(position)){
            // A row followed by a header gets no bottom spacing, because the header row already
            // reserves headerHeight above itself.
            outRect.set(0,headerHeight,0,headersByPosition.containsKey(position+1)?0:itemSpacing);
        }else{
            outRect.set(0,0,0,headersByPosition.containsKey(position+1)?0:itemSpacing);
        }
    }

    /**
     * Measures text bounds to center it
     */
    public float getCenteredOffset(String text){
        Rect bounds=new Rect();
        textPaint.getTextBounds(text,0,text.length(),bounds);
        // Half the measured text width, truncated to an integer before it is returned.
        return bounds.width()/2;
    }

    /**
     * Walks back to the nearest header at or before position. With headers at 0 and 3, position 5
     * gives the group at 3. With the first header inset at 1, position 0 gives null.
     */
    public Group getHeaderForPosition(int position){
        while(position>=0){
            if (headersByPosition.containsKey(position)){
                return headersByPosition.get(position);
            }
            position--;
        }
        return null;
    }

    public void updateHeaders(GroupedRecyclerAdapter<Group,Child> adapter){
        headersByPosition.clear();
        if (adapter==null)
            return;
        int offset=0;
        for(int i = 0; i< adapter.getGroupCount(); i++) {
            if(i==0) {
                // With sizes 2 and 3, headers land at 0 and 2. With firstHeaderInset they land at
                // 1 and 3, since the extra leading row shifts every later offset by one.
                headersByPosition.put(firstHeaderInset ? 1 : 0, adapter.getGroup(i));
                offset += adapter.getChildCount(i)+(firstHeaderInset?1:0);
            } else {
                headersByPosition.put(offset, adapter.getGroup(i));
                offset += adapter.getChildCount(i);
            }
        }
    }

    /**
     * Set text size in pixel
     */
    public void setTextSize(float size){
        textPaint.setTextSize(size);
        Paint.FontMetrics fm= textPaint.getFontMetrics();
        // Changing the size recomputes the baseline with the current header height.
        textBaseline=headerHeight/2-fm.descent+(fm.bottom-fm.top)/2;
    }

    public void setTextOffset(int x,int y){
        textOffsetX=x;
        textOffsetY=y;
    }

    public float measureText(String text) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Unlike getCenteredOffset, this returns the full width.
        return bounds.width();
    }

}
