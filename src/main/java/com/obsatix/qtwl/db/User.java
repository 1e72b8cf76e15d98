package com.obsatix.qtwl.db;

/**
 * A row of the USER table that UserDao maps: _id, NAME and AGE.
 */
public class User {
    private Long id;
    private String name;
    private Integer age;

    /**
     * Every field is boxed, so id, name and age may each be null, and getAge() returns null rather
     * than 0.
     */
    public User(Long id, String name, Integer age) {
        this.id = id;
        this.name = name;
        this.age = age;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }
}
