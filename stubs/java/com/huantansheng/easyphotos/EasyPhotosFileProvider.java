// Stand-in for EasyPhotos 2.4 (not served): the FileProvider of the authority the app hands the album
// (setFileProviderAuthority), a class of its own so that it has its own manifest entry beside the
// app's FileProvider.
package com.huantansheng.easyphotos;

import android.support.v4.content.FileProvider;

public class EasyPhotosFileProvider extends FileProvider {
}
