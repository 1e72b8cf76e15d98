/*
 * The constructor sets only id and name, so category and tag stay 0 and both name strings stay
 * null.
 */
package com.obsatix.qtwl.mvp.model.bean;

public class KnowledgeArrayBean {
     public int id;
     public String name;
     public int category;
     public int tag;
     public String category_name;
     public String tag_name;

     public KnowledgeArrayBean(int id,String name){
          this.id=id;
          this.name=name;
     }
}
