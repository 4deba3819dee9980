package com.galmetra.android.defaults.dis.constants;

/**
 * 
 * 模块下使用的常量
 */

public class DisConstants {
    
    /** 设置发现栏图片缓存标记 */
    public static final String DISCOVER = "discover";
    
    /** 同事圈相机请求码 **/
    public static final int CAMERA_REQUEST_CODE = 100;
    
    /** 图库请求码 **/
    public static final int IMAGE_REQUEST_CODE = 200;
    
    /** 查看图片请求码 **/
    public static final int IMAGE_VIEW_CODE = 300;
    
    /** Uri */
    public static final String IMAGE_URI = "image_uri";
    
    /** 图片路径集合 */
    public static final String CAMERA_IMG_PATH_LIST = "camera_img_path_list";

    /** 表格图片路径集合 */
    public static final String GRID_IMG_PATH_LIST = "grid_img_path_list";
    /** 图片URL */
    public static final String IMAGE_URL = "image_url";

    /** 删除*/
    public static final String DELETE_IMAGE = "delete";
    
    /** 获取图片路径集合 */
    public static final String PHOTO_IMG_PATH_LIST = "PHOTO_IMG_PATH_LIST";
}
