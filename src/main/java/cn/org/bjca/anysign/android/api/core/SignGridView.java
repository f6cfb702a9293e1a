/*
 * Abstract ScrollView that lays the commitment text out as a grid with one SignatureView per
 * character, for the user to copy by hand. The constructor runs setupLayout, which converts sizes
 * to device pixels, fits the column count to the given width and builds a CellList. It reuses the
 * list saved in config by clear() when possible, then adds one SignatureView per cell in row
 * layouts. onDraw paints grid lines, delete icons and faint hint characters under the cells.
 * canScroll and isDrawn find the first pending cell, scroll helpers and posted tasks move the
 * view, and renderBitmap tiles the cell bitmaps into one exported image.
 */
package cn.org.bjca.anysign.android.api.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DipAdjustable;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DrawSurfaceView.DrawMode;
import cn.org.bjca.anysign.android.api.core.UI.Interface.SignatureViewApi;
import cn.org.bjca.anysign.android.api.core.UI.SignatureView;
import cn.org.bjca.anysign.android.api.core.timer.TouchEventTimer;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

import com.bjca.xinshoushu.utils.EncryptEngine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**  
 * 类  名：  SignGridView
 * 功能说明：  signGrid签名的基类
 */
public abstract class SignGridView extends ScrollView implements SignatureViewApi,DipAdjustable {
    public abstract void onCellsLoaded();
    /**
     * Text whose characters become the cells, one cell per char, taken from the dialog attribute.
     */
    private final String commitment;
    /**
     * Static, so every GridCell shares these icons; each adjustViewDip call rescales them, so the
     * grid built last sets their size for all grids.
     */
    private static Bitmap deleteBitmap;
    private static Bitmap deletePressedBitmap;
    /**
     * Record for one character: its text, the top-left point of its delete icon, a state that
     * picks the icon, and the flagged and completed flags read by isDrawn and canScroll.
     */
    public static class GridCell
    {
    	public enum CellState{
    		normal,
    		pressed
    	}
    	private CellState state;
     	private String character;
        private Point position;
        private boolean flagged;
        private boolean completed;
        public GridCell() {
				
		}
        /**
         * New cells start completed, unflagged and in the normal state, so neither canScroll nor
         * isDrawn stops on them until those flags are changed.
         */
        public GridCell(String character, Point position) {
            this.flagged = false;
            this.setCompleted(true);
            this.state=CellState.normal;
            this.character = character;
            this.position = position;
        }
		private void setCharacter(String character) {
			this.character = character;
		}
		private boolean isFlagged() {
			return flagged;
		}
		private boolean isCompleted() {
			return completed;
		}
		private CellState getState() {
			return state;
		}
		public final String getCharacter() {
			return character;
		}
		public final void setPosition(Point p) {
			this.position = p;
		}
		public final void setState(CellState state) {
			this.state = state;
		}
		public final void setFlagged(boolean flagged) {
			this.flagged = flagged;
		}
		public final Point getPosition() {
			return position;
		}
		public final void setCompleted(boolean completed) {
			this.completed = completed;
		}
		/**
		 * The normal state gives the plain icon; any other state gives the pressed one.
		 */
		public final Bitmap getDeleteBitmap() {
        	return this.state==CellState.normal ? deleteBitmap : deletePressedBitmap;
        }
    }
    /**
     * Ordered cells for the commitment text, plus an offset that setupLayout compares with the
     * dialog's Cid to decide whether a saved list may be reused.
     */
    public class CellList{
    	protected int offset;
    	private GridCell[] cells;
    	private SignGridView owner;
    	
    	public CellList() {}
        public CellList(SignGridView owner,String text) {
            this.owner = owner;
            this.offset = 0;
            buildCells(text);
        }    
		/**
		 * Writes srcFile as the only entry of a new zip at filePath, copying it in 1024-byte
		 * chunks, and returns the size of the finished zip in bytes; I/O errors are thrown to the
		 * caller.
		 */
		private static long zipFile(String filePath, String srcFile)throws Exception {
			File srcfile = new File(srcFile);
			
			// 创建zip
			int size;
	        byte[] data = new byte[1024];
	        File zipFile = new File((filePath));
	        ZipOutputStream zipOutputStream = new ZipOutputStream(
	                new FileOutputStream(zipFile));
	        ZipEntry entry = new ZipEntry(srcfile.getName());
	        entry.setSize(srcfile.length());
	        entry.setTime(srcfile.lastModified());
	
	        // 压缩
	        zipOutputStream.putNextEntry(entry);
	        BufferedInputStream inputStream = new BufferedInputStream(
	                new FileInputStream(srcfile));
	        while ((size = inputStream.read(data, 0, 1024)) != -1) {
	            zipOutputStream.write(data, 0, size);
	        }
	        inputStream.close();
	        zipOutputStream.close();
			
	
			return zipFile.length();
	
		}	  
		/**
		 * Encodes str as ASCII, so characters outside ASCII become '?'. The bytes are compressed
		 * with EncryptEngine.zipCompress and returned as unwrapped Base64; a null input or any
		 * exception gives null.
		 */
		public static String compressString(String str) {
			String result = null;
			if (null == str)
				return result;
			else {
				try {
					byte[] bytes = EncryptEngine.zipCompress( str.getBytes("ASCII") );
					result = new String(Base64.encode(bytes, Base64.NO_WRAP));
				} catch (Exception e) {
					e.printStackTrace();
				} 
				return result;
			}
		}	
    	/**
    	 * Recomputes icon positions for the current cell size and column count when a saved list
    	 * is reused. x starts at cellWidth minus the icon width, so each icon sits in its cell's
    	 * top-right corner. Example: cellWidth 140, icon 20, 5 columns: cells 0 to 4 sit at x 120,
    	 * 260, 400, 540, 680 with y 0, and cell 5 at x 120, y cellHeight.
    	 */
    	private void layoutCells() {
            int deltaX = owner.cellWidth - owner.deleteIconWidth;
            Point c = new Point(deltaX, 0);
            GridCell[] cellArray = this.cells;
    		Bitmap mBitmapSignature = owner.config.getBitmapBuffer();
	    	for (int i = 0, j = cellArray.length; i < j; i++) {
	    		cellArray[i].setPosition(new Point(c.x, c.y));
	    		// Clears flagged on every cell whenever the config holds no buffered signature
	    		// bitmap.
	    		if(mBitmapSignature==null)cellArray[i].flagged = false;
	            if ((i + 1) % owner.columns == 0) {
	                c.x = deltaX;
	                c.y += owner.cellHeight;
	            } else {
	                c.x += owner.cellWidth;
	            }
	    	}
		}	    
    	/**
    	 * Makes one GridCell per UTF-16 char, placed as in layoutCells. text must not be empty,
    	 * because its last char is read before the loop.
    	 */
    	private void buildCells(String text) {
    		List<GridCell> cellList = new ArrayList<GridCell>();
    		char[] chars = text.toCharArray();
            int deltaX = owner.cellWidth-owner.deleteIconWidth;
            Point c = new Point(deltaX, 0);
    		if(chars[chars.length-1] =='。')
        	{
		    	for (int i = 0, j = chars.length; i < j; i++) {
		    		cellList.add(new GridCell(String.valueOf(chars[i]), new Point(c.x, c.y)));
		            // The test uses the count after adding, so the cell just added ends its row
		            // whenever the count reaches a multiple of columns.
		            if (cellList.size() % owner.columns == 0) {
		            	c.x = deltaX;
		            	c.y += owner.cellHeight;
		            } else {
		            	c.x += owner.cellWidth;
		            }
		    	}	   
        	}else
        	{
		    	for (int i = 0, j = chars.length; i < j; i++) {
		    		cellList.add(new GridCell(String.valueOf(chars[i]), new Point(c.x, c.y)));
		            if (cellList.size() % owner.columns == 0) {
		            	c.x = deltaX;
		            	c.y += owner.cellHeight;
		            } else {
		            	c.x += owner.cellWidth;
		            }
		    	}	
        	}
	        cells = new GridCell[cellList.size()];
	        cells = cellList.toArray(cells);
    		
    	}
        public final int getCount() {
            return cells.length;
        }
        public final GridCell getCell(int index) {
        	return cells[index];
        }
    } 

    /**
     * Converts the default sizes to device pixels with config.getFitPxSize, then makes the delete
     * icons one seventh of a cell each way; a 140-pixel cell gives a 20-pixel icon.
     */
    @Override
    public void adjustViewDip(){
    	cellHeight = this.config.getFitPxSize(cellHeight);
    	cellWidth = this.config.getFitPxSize(cellWidth);
    	textOffsetX = this.config.getFitPxSize(textOffsetX);
    	textOffsetY = this.config.getFitPxSize(textOffsetY);
    	textSize = this.config.getFitPxSize(textSize);
    	lineWidth = this.config.getFitPxSize(lineWidth);
    	textStrokeWidth = this.config.getFitPxSize(textStrokeWidth);
    	
    	deleteIconHeight = cellHeight/7;
    	deleteIconWidth = cellWidth/7;
    	// The grid-delete drawables must be BitmapDrawables, or the cast throws.
    	deleteBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) this.config.getGridDelete()).getBitmap(),deleteIconWidth, deleteIconHeight, true);
    	deletePressedBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) this.config.getGridDeleteP()).getBitmap(), deleteIconWidth, deleteIconHeight, true);
    }
    
    /**
     * Scales by separate x and y factors to exactly w by h, so the aspect ratio changes whenever
     * w/h differs from the source's.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float sx = (float) w / width;
		float sy = (float) h / height;
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	private final Context context;
	private final ViewGroup.LayoutParams layoutParams;
	private final ConfigManager config;

    private CellList cellList;
	/**
	 * Package-private so the scroll and tip tasks can read the cell size.
	 */
	int cellHeight = AnySignBuild.DEFAULT_GRID_SIGN_GRID_HEIGHT;
	int cellWidth= AnySignBuild.DEFAULT_GRID_SIGN_GRID_WIDTH;
	public int deleteIconWidth = 30;
	private int deleteIconHeight = 30;
	/**
	 * Width outside the grid: it is taken off before columns are counted, and getSignWidth adds it
	 * back.
	 */
	private int horizontalPadding = 100;
	private int textOffsetX;
	private int textOffsetY;
	private int lineWidth;
	private int textStrokeWidth;
	private int textSize;
	private int columns;
	/**
	 * Scratch rectangle written by CellTouchListener, locateCell, checkTouchScroll and the scroll
	 * methods; each one overwrites it before reading.
	 */
	final Rect visibleRect;
	/**
	 * Covers the empty slots at the right end of the last row; every cell gets it as its sign
	 * region.
	 */
	private final RectF lastRect;
	/**
	 * Holds [row, column] from locateCell, then turns it into pixel offsets.
	 */
	private int[] gridPosition;
	private int gridWidth,gridHeight;
	/**
	 * Index of the cell the tip tasks read; -1 when no cell is pending.
	 */
	int activeIndex;
	/**
	 * blankCount is the number of empty slots in the last row; drawGrid and lastRect use it.
	 */
	private int rowCount,visibleColumns,blankCount;
	private boolean ready;
	private Paint linePaint,textPaint;
	private Bitmap resultBitmap;
	private boolean dirty;
	/**
	 * Set by onTouchEvent; checkTouchScroll acts only while this is false.
	 */
	boolean touching;
	List<SignatureView> cells;
	
	
    /**
     * Defaults are set first because setupLayout, run last, converts them to pixels through
     * adjustViewDip. Attribute must not be null. Capped at 60: a default cell width of 225 gives
     * exactly 60, and a smaller width shrinks the text in proportion.
     */
    public SignGridView(final Context context, ViewGroup.LayoutParams params, ConfigManager config, int horizontalPadding, SignDialogAttribute Attribute) {
        super(context);
        commitment = Attribute.commitment;
		this.visibleRect = new Rect();
		this.lastRect = new RectF();
		this.gridPosition = new int[2];
		this.activeIndex = -1;
		this.ready = false;
		// Hint text starts 0.356 of a cell in from the left and top; a 140-pixel cell gives 49.
		this.textOffsetX = (int) (cellWidth * .356);
		this.textOffsetY = (int) (cellHeight * .356);
		this.lineWidth = 1;
		this.textStrokeWidth = 4;
		this.textSize = Math.min(60, (int) (60.0f * AnySignBuild.DEFAULT_GRID_SIGN_GRID_WIDTH / 225.0f));
		this.columns = 5;
		this.visibleColumns = 5;
		this.touching = false;
		this.cells = new ArrayList<SignatureView>();
		this.touchTimer = new GridRefreshTask(this, 1000.0f);
		this.config = config;
		this.context = context;
		this.layoutParams = params;
		this.horizontalPadding = horizontalPadding;
        this.attribute = Attribute;
        setupLayout(params,Attribute);
    }
    
    /**
     * Returns true only when every cell is completed. Otherwise activeIndex is left on the first
     * incomplete cell, and the recognizing tip is posted if that cell's top-left corner is on
     * screen.
     */
    @Override
    public boolean canScroll()
    {
    	activeIndex = -1;
    	for(int i=0;i<cellList.getCount();i++){
    		if(!cellList.getCell(i).isCompleted()){
    			activeIndex = i;
    			break;
    		}
    	}
    	
    	if(activeIndex != -1){//定位到第一个未完成的字位置
    		if(locateCell(activeIndex)){
	    		//该字可见时显示识别提示
	    		post(new ShowRecognizingTask(this));
			}
    		return false;
    	}
    	return true;
    }
	/**
	 * Draws rowCount-1 full-width inner lines and then a bottom line, which is cut to mod/columns
	 * of the width when the last row is short. For example, 12 cells in 5 columns give 3 rows, and
	 * the bottom line spans 2/5 of the grid. The inner vertical lines past the last filled column
	 * stop one row early: with 5 columns and 3 blanks, the lines at 3 and 4 cell widths stop one
	 * row short.
	 */
	private void drawGrid(Canvas canvas) {
		int n = this.cellHeight;
        final int m = this.cellHeight;
        final int mod = this.cellList.getCount() % this.columns;
        for (int i = 0; i < rowCount - 1; ++i, n += m) {
            canvas.drawLine(0.0f, (float) n, (float) this.gridWidth, (float) n, this.linePaint);
        }
        if (this.rowCount > 0) {
            if (mod != 0) {
                canvas.drawLine(0.0f, (float) n, this.gridWidth * mod / this.columns, (float) n, this.linePaint);
            }
            else {
                canvas.drawLine(0.0f, (float) n, (float) this.gridWidth, (float) n, this.linePaint);
            }
        }
        int j = this.cellWidth;
        for (int i = 0; i < this.visibleColumns - 1; ++i, j += this.cellWidth) {
            if (i > this.visibleColumns - 1 - this.blankCount) {
                canvas.drawLine((float) j, 0.0f, (float) j, (float) (this.gridHeight - this.cellHeight), this.linePaint);
            }
            else {
                canvas.drawLine((float) j, 0.0f, (float) j, (float) this.gridHeight, this.linePaint);
            }
        }
        // Each cell's delete icon is drawn at the point stored on its GridCell.
        for (n = 0; n < this.cellList.getCount(); ++n) {
            final GridCell circleCell = this.cellList.getCell(n);
            canvas.drawBitmap(circleCell.getDeleteBitmap(), (float)circleCell.getPosition().x, (float)circleCell.getPosition().y, this.linePaint);
        }
	}
    
    /**
     * Columns are the number of whole cells that fit in the width after padding, and the width
     * then shrinks to exactly that. For example, width 820, padding 100 and cellWidth 140 give 5
     * columns and a width of 800. params.width must be a positive pixel size; MATCH_PARENT (-1)
     * gives zero columns.
     */
    private void fitWidthToColumns(ViewGroup.LayoutParams params) {
    	this.columns = (params.width - this.horizontalPadding) / this.cellWidth;
        this.visibleColumns = this.columns;
        params.width = this.columns * this.cellWidth + this.horizontalPadding;
	}

    private SignDialogAttribute attribute;
    /**
     * Must run after the fields are set: it converts sizes first, because column fitting and cell
     * positions use the pixel values.
     */
    @SuppressLint("ClickableViewAccessibility")
	private void setupLayout(ViewGroup.LayoutParams params, SignDialogAttribute attribute) {
    	adjustViewDip();
    	
    	fitWidthToColumns(params);
        setLayoutParams(params);
    	
		final ConfigManager config = this.config;
		Object serialize = config.getHintSerial();
		final RectF lastRect = this.lastRect;
		Bitmap bitmapBuffer = config.getBitmapBuffer();
		// The saved hint serial must be null or a CellList, or this cast throws.
		cellList = (CellList) serialize;
        CellList cellList = this.cellList;
        int columns = this.columns;
        
        // A saved list is reused only if its offset equals this dialog's Cid and a signature
        // bitmap is buffered. Otherwise a fresh list is built from commitment, the buffer is
        // dropped and the new list is stamped with the Cid.
        if(cellList == null || cellList.offset!=attribute.Cid || bitmapBuffer == null){
        	this.cellList = new CellList(this,commitment);
        	this.config.setBitmapBuffer(null);
        	cellList = this.cellList;
        	cellList.offset = attribute.Cid;
        }else{
        	this.cellList.layoutCells();
        }

        gridWidth = cellWidth * columns;
        final int n = this.cellHeight;
        int rowCount;
        // Row count is the cell count divided by columns, rounded up; 12 cells in 5 columns give 3
        // rows and 3 blanks.
        if (cellList.getCount() % columns == 0) {
            rowCount = cellList.getCount() / columns;
        }
        else {
            rowCount = cellList.getCount() / columns + 1;
        }
        this.rowCount = rowCount;
        this.gridHeight = this.rowCount * n;
        this.blankCount = this.rowCount * columns - cellList.getCount();
        // Continuing the example with 140-pixel cells: lastRect is left 280, top 280, right 700,
        // bottom 420. With no blanks its width is zero.
        lastRect.right = this.gridWidth;
        lastRect.bottom = this.gridHeight;
        lastRect.top = lastRect.bottom - this.cellHeight;
        lastRect.left = lastRect.right - this.blankCount * this.cellWidth;
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < this.rowCount; ++i) {
            LinearLayout linearLayout2 = new LinearLayout(this.context);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            int rowCellCount;
            // The last row holds only the leftover cells; every other row is full.
            if (i == this.rowCount - 1) {
                rowCellCount = cellList.getCount() - (this.rowCount - 1) * columns;
            }
            else {
                rowCellCount = columns;
            }
            for (int j = 0; j < rowCellCount; ++j) {
                final int index = this.columns * i + j;
                // Each cell gets its flat index and the shared CellList, so it can reach its own
                // GridCell.
                final SignatureView signatureView = new SignatureView(this.context, this.config, this.cellWidth, this.cellHeight, 0, 0, false, false, attribute.isdistinguish, index,cellList);
                signatureView.setOnTouchListener(new CellTouchListener(this, signatureView));
                signatureView.setPenColor(this.attribute.penColor);
                signatureView.setSignRegion(lastRect);
                this.cells.add(signatureView);
                linearLayout2.addView(signatureView);
            }
            linearLayout.addView(linearLayout2);
        }
        this.addView(linearLayout);
        (this.linePaint = new Paint()).setColor(Color.GRAY);
        this.linePaint.setStrokeWidth((float) this.lineWidth);
        (this.textPaint = new Paint()).setColor(1602783368);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStrokeWidth((float) this.textStrokeWidth);
        this.textPaint.setTextSize((float) this.textSize);
        // Lets onDraw start painting only after the cells, paints and sizes are ready.
        this.ready = true;
	}
   /**
    * A positive width and height in the constructor's params replace the measured size; otherwise
    * the ScrollView's own measurement stands.
    */
   @Override     
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	   super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
       if (layoutParams.height > 0 && layoutParams.width > 0) {
		   setMeasuredDimension(
				   layoutParams.width, 
				   layoutParams.height
				   ); 
       }
   }  

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		//不拦截，触摸事件交由列表内的元件处理
		return false;
	}
   
	/**
	 * Negative rows are ignored. The jump is posted, so it runs later on the view's message queue.
	 */
	private synchronized void scrollToRow(int row){
		if(row<0)return;
        this.post(new ScrollTask(this, row));
	}
	private synchronized void smoothScrollToRow(int row){
		if(row<0)return;
        this.post(new SmoothScrollTask(this, row));
	}

	/**
	 * Draws each character at the text offset inside its cell; the baseline sits textSize below
	 * the top offset, and the text wraps every columns cells.
	 */
	private void drawCellTexts(Canvas canvas) {
		int x = this.textOffsetX;
        int y = this.textOffsetY + this.textSize;
        for (int i = 0; i < this.cellList.getCount(); ++i) {
            canvas.drawText(this.cellList.getCell(i).getCharacter(), (float) x, (float) y, this.textPaint);
            if ((i + 1) % this.columns == 0) {
                x = this.textOffsetX;
                y += this.cellHeight;
            }
            else {
                x += this.cellWidth;
            }
        }
	}

    private void setGridPosition(final int n) {
        this.gridPosition[0] = n / this.columns;
        this.gridPosition[1] = n % this.columns;
    }

    /**
     * Turns index into row and column, then into the cell's top-left pixel, and tests that pixel
     * against the visible part of the view. If it is visible, gridPosition becomes its offset from
     * the visible top-left and true is returned. gridPosition is multiplied in place either way.
     * Example: index 7 in 5 columns with 140-pixel cells is row 1, column 2, so the pixel is (280,
     * 140).
     */
    private boolean locateCell( int index)
    {
        this.gridPosition[0] = index / this.columns;
        this.gridPosition[1] = index % this.columns;
        this.getLocalVisibleRect(this.visibleRect);
        if (this.visibleRect.contains(this.gridPosition[1] *= this.cellWidth, this.gridPosition[0] *= this.cellHeight)) {
        	this.gridPosition[1] -= this.visibleRect.left;
        	this.gridPosition[0] -= this.visibleRect.top;
            return true;
        }
        return false;
    }
	/**
	 * Tracks only whether a finger is down and never calls super, so together with
	 * onInterceptTouchEvent the view does not drag-scroll; it moves only through the posted scroll
	 * tasks.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if( event.getActionMasked() == MotionEvent.ACTION_DOWN ){
			touching = true;
		}else if( event.getActionMasked() == MotionEvent.ACTION_UP ){
			touching = false;
		}
		return true;
	}
    private boolean isTouching() {
		return touching;
	}
	/**
	 * Runs on each timer tick using the last event the timer recorded, and only while no finger is
	 * down. Events within four cell widths of the left edge or in the first cell height are
	 * skipped. Otherwise the touch y is moved into content space by adding the focused rect's top,
	 * and the view scrolls to the row below it. Example: top 280, event y 300, cellHeight 140
	 * gives y 580 and row 5.
	 */
	private void checkTouchScroll() {
	    MotionEvent ev = (MotionEvent)this.touchTimer.getLastEvent();
            if (ev != null && !this.isTouching()) {
                this.getFocusedRect(this.visibleRect);
                int n = this.visibleRect.top;
                int y = Math.round(ev.getY() + n);
                if (ev.getX() <=  this.cellWidth << 2) {
                    return;
                }
                if(ev.getY() <= this.cellHeight) return;
                int row = y / this.cellHeight + 1;
                this.smoothScrollToRow(row);
            }
		
	}

	// 供 GridRefreshTask 定时调用
	static void handleTimerTick(SignGridView view) {
		view.checkTouchScroll();
	}

	/**
	 * Builds the exported image from every cell's canvas bitmap, each scaled to newWidth by
	 * newHeight and tiled desCellsPerRow to a row. desCellsPerRow must be positive, and the result
	 * is also kept for getSignBitmap.
	 */
	@Override
	public final Bitmap renderBitmap(int newWidth, int newHeight, final int desCellsPerRow, String unicode)
    {
        List<Bitmap> irB = new ArrayList<Bitmap>();
        
        for( int i=0, cnt = this.cells.size();i<cnt; i++ )
        {
        	SignatureView cell = this.cells.get(i);
        	Bitmap renderBitmap = cell.getCanvasBitmap();
        	
        	// scale is the smaller of the two cell-to-request ratios, so the result fits in a cell.
        	if(newWidth >= this.cellWidth || newHeight >= this.cellHeight){
        		float scale = (float) this.cellWidth / newWidth > (float) this.cellHeight / newHeight ? (float) this.cellHeight / newHeight : (float) this.cellWidth / newWidth;
        		newWidth = (int) (newWidth * scale);
        		newHeight = (int) (scale * newHeight);
        	}

    		int width = renderBitmap.getWidth();
    		int height = renderBitmap.getHeight();

    		Matrix matrix = new Matrix();
    		matrix.postScale((float) newWidth / width, (float) newHeight / height);
    		Bitmap bitmap = Bitmap.createBitmap(renderBitmap, 0, 0, width, height,
    				matrix, true);
    		irB.add( bitmap );

        }
        
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        
        // A single short row gives an image exactly count cells wide; otherwise the image is
        // desCellsPerRow wide with rows rounded up, so 12 cells at 5 per row make 5 by 3 tiles.
        if(this.rowCount==1 && this.cellList.getCount()<desCellsPerRow){
        	this.resultBitmap = Bitmap.createBitmap(this.cellList.getCount() * newWidth, this.rowCount * newHeight, Bitmap.Config.ARGB_8888);
        }else{
        	this.resultBitmap = Bitmap.createBitmap(newWidth * desCellsPerRow, ((this.cellList.getCount() + desCellsPerRow - 1) / desCellsPerRow) * newHeight, Bitmap.Config.ARGB_8888);
        }

        
        int x=0, y=0;
        Canvas canvas = new Canvas(this.resultBitmap);
        Bitmap tempBitmap;
        int i = 0, cnt = this.cellList.getCount();
        
        for( ; i<cnt; ++i ){
        	tempBitmap = irB.get(i);
        	canvas.drawBitmap(tempBitmap, x, y, paint);
        	if( (i+1)%desCellsPerRow == 0 ) {
                y += newHeight;
                x = 0;
        	}else{
        		x += newWidth;
        	}
        }
        
        return this.resultBitmap;
    }   
    
	/**
	 * Grid and hint text are drawn in onDraw, before the children are drawn, so the SignatureViews
	 * paint over them.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if(this.ready){
            //绘制表格
            drawGrid(canvas);
            //绘制文本
            drawCellTexts(canvas);
       }
		super.onDraw(canvas);
	}
    /**
     * Created in the constructor; the last event it records drives checkTouchScroll.
     */
    TouchEventTimer touchTimer;
    /**
     * Strokes are not erased: the current CellList is saved in config, and setupLayout may reuse
     * it later.
     */
    @Override
	public final void clear() {
		this.config.setHintSerial( this.cellList );
	}
    /**
     * Afterwards canScroll returns true, and isDrawn stops at cell 0 until cells are flagged
     * again.
     */
    @Override
	public final void reset() {
		for(int i=0;i<cellList.getCount();i++){
			this.cellList.getCell(i).setCompleted(true);
			this.cellList.getCell(i).setFlagged(false);
		}
	}

	@Override
	public void destroy() {
		for( int i=0, cnt = this.cells.size();i<cnt;i++){
			this.cells.get(i).destroy();
		}
	}
	/**
	 * Returns true only when every cell is flagged; otherwise activeIndex stays on the first
	 * unflagged cell for ShowSignHintTask.
	 */
	@Override
	public final boolean isDrawn() {
    	activeIndex = -1;
    	for(int i=0;i<cellList.getCount();i++){
    		if(!cellList.getCell(i).isFlagged()){
    			activeIndex = i;
    			break;
    		}
    	}
    	
    	if(activeIndex == -1){//所有字均有笔录
    		return true;
    	}else{//否则定位到第一个未画的字位置
			if(locateCell(activeIndex)){
	    		//该字可见时显示“书写提示”
	    		post(new ShowSignHintTask(this));
			}
    		return false;
    	}
	}
	
	/**
	 * Goes three rows above the row at the visible top, clamped to 0; a top of 700 with 140-pixel
	 * cells gives row 2.
	 */
	@Override
	public final void scrollUp() {
		this.getLocalVisibleRect(this.visibleRect);
		int row = this.visibleRect.top / this.cellHeight - 3;
		row = row < 0 ? 0 : row;
		this.smoothScrollToRow(row);
	}
	/**
	 * Goes to the row just past the visible bottom, clamped to the last row. A bottom of 560 with
	 * 140-pixel cells gives row 5, which becomes row 4 when rowCount is 5.
	 */
	@Override
	public final void scrollDown() {		
        this.getLocalVisibleRect(this.visibleRect);
        int row = this.visibleRect.bottom / this.cellHeight + 1;
        row = (row + 1) > this.rowCount ? this.rowCount - 1: row;
        this.smoothScrollToRow(row);
	}

	@Override
	public final void useEraser() {
    	for( int i=0, cnt = this.cells.size();i<cnt;i++){
    		this.cells.get(i).setMode( DrawMode.MODE_ERASER );
    	}
	}
	@Override
	public final void usePen() {
    	for( int i=0, cnt = this.cells.size();i<cnt;i++){
    		this.cells.get(i).setMode( DrawMode.MODE_PEN );
    	}
	}
	/**
	 * Equals the width fitWidthToColumns set on the layout params.
	 */
	@Override
	public final int getSignWidth() {
		return this.gridWidth + this.horizontalPadding;
	}
	@Override
	public final Bitmap getSignBitmap() {
		return this.resultBitmap;
	}
}
