package common.store;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 磁盘存储接口
 */
public interface DiskStore
{
	/** 是否存在缓存数据 */
	boolean contains( String resource );
	
	boolean containsWithHeaders( String resource, int httpType, HashMap headers );
	
	/** 是否存在指定范围中的缓存数据 */
	boolean containsRange( String resource, String start, int length, int level ); 

	/** 删除缓存数据 */
	boolean remove( String resource );

	boolean removeWithHeaders( String resource, int httpType, HashMap headers );
	
	/** 删除指定范围中的缓存数据 */
	boolean removeRange( String resource, String start, int length, int level );
	
	/** 获取当前缓存数据在磁盘上占的空间 */
	int getSize( String resource );
	
	/** 枚举指定的磁盘缓存数据 */
	ArrayList listEntries( String resource );
	
	/** 是否过期 */
	boolean isExpired( String resource );
}
