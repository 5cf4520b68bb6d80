/*
 * Describes one file part for a multipart upload: form key, source file, and sent name.
 */
package com.obrinor.weconexcarequestlibrary.entity;

import java.io.File;

public class FileParam {
    /**保存file的键值*/
    public String pName;
    /**需要上传服务端的File文件*/
    public File srcFile;
    /**需要上传服务端的文件名*/
    public  String fileName;
}
