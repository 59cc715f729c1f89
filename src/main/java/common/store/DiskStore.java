/*
 * Storage interface for download records keyed by URL. Each record holds a per-file entry with
 * md5, size and state, plus per-thread positions passed as a HashMap. It also supports removal,
 * size and listing of cached data for a resource.
 */
package common.store;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 磁盘存储接口
 */
public interface DiskStore
{
	/** 是否为新下载：还没有该 url 的记录 */
	boolean isNew( String url );
	
	boolean insertThreadDownload( String url, int threadId, HashMap downpos );
	
	/** 新增下载文件记录 */
	boolean insertFileDownload( String url, String md5, int size, int state ); 

	/** 删除缓存数据 */
	boolean remove( String resource );

	boolean updateThreadPosition( String url, int threadId, HashMap downpos );
	
	/** 更新下载文件记录 */
	boolean updateFileDownload( String url, String md5, int size, int state );
	
	/** 获取当前缓存数据在磁盘上占的空间 */
	int getSize( String resource );
	
	/** 枚举指定的磁盘缓存数据 */
	ArrayList listEntries( String resource );
	
	/** 删除线程下载位置 */
	boolean deleteThreadDownload( String url );
}
