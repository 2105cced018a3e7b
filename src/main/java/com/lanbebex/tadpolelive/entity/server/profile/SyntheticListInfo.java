/*
 * Describes composition recipes. Each ListBean has an id and a name, a list of GoodsDtoBean
 * pictures, and a list of DetailDtoBean entries giving, per debris kind, how many are held and how
 * many are needed. Nothing here decides whether a recipe can be made; a caller must compare
 * debrisNum with debrisNeedNum on each DetailDtoBean itself. All lists are null until set.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class SyntheticListInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int compositionId;
        private String compositionName;
        /**
         * goodsDto and detailDto are independent lists, and no pairing by index is kept between
         * them.
         */
        private List<GoodsDtoBean> goodsDto;
        private List<DetailDtoBean> detailDto;

        public int getCompositionId() {
            return compositionId;
        }

        public void setCompositionId(int compositionId) {
            this.compositionId = compositionId;
        }

        public String getCompositionName() {
            return compositionName;
        }

        public void setCompositionName(String compositionName) {
            this.compositionName = compositionName;
        }

        public List<GoodsDtoBean> getGoodsDto() {
            return goodsDto;
        }

        public void setGoodsDto(List<GoodsDtoBean> goodsDto) {
            this.goodsDto = goodsDto;
        }

        public List<DetailDtoBean> getDetailDto() {
            return detailDto;
        }

        public void setDetailDto(List<DetailDtoBean> detailDto) {
            this.detailDto = detailDto;
        }

        /**
         * Carries only a picture string.
         */
        public static class GoodsDtoBean {

            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        /**
         * One required debris kind. For example, debrisNum 3 against debrisNeedNum 5 leaves a
         * shortfall of 2; the class stores both numbers and computes neither the difference nor a
         * ratio.
         */
        public static class DetailDtoBean {

            private String debrisName;
            private int debrisNum;
            private int debrisNeedNum;

            public String getDebrisName() {
                return debrisName;
            }

            public void setDebrisName(String debrisName) {
                this.debrisName = debrisName;
            }

            public int getDebrisNum() {
                return debrisNum;
            }

            public void setDebrisNum(int debrisNum) {
                this.debrisNum = debrisNum;
            }

            public int getDebrisNeedNum() {
                return debrisNeedNum;
            }

            public void setDebrisNeedNum(int debrisNeedNum) {
                this.debrisNeedNum = debrisNeedNum;
            }
        }
    }
}
