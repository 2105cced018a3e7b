/*
 * Empty marker type that several model interfaces here extend.
 */
package com.lanbebex.tadpolelive.model.imodel;

public interface IBaseModel {

    /* 标记接口，无任何方法 */

}
