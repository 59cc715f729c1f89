package common.store;

/**
 * 坐标,宽高设置接口
 */
public interface RectListener
{
	/** 置矩形 */
	void setRect( int x, int y, int width, int height, boolean android );

}
