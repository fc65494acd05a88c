package com.lorvelia.design.netsdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's design pictures by kind (paper/myPaper); a null list hides its section.
 */
public class TDesignPic {

    private List<PlanEntity> plan;
    private List<ConceptEntity> concept;
    private List<EffectEntity> effect;
    private List<ConstructEntity> construct;

    public List<PlanEntity> getPlan() {
        return plan;
    }

    public List<ConceptEntity> getConcept() {
        return concept;
    }

    public List<EffectEntity> getEffect() {
        return effect;
    }

    public List<ConstructEntity> getConstruct() {
        return construct;
    }

    /**
     * One floor plan picture; a list of these is passed on as a Serializable extra.
     */
    public static class PlanEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        private String url;
        private String nick;

        public String getUrl() {
            return url;
        }

        public String getNick() {
            return nick;
        }
    }

    /**
     * One concept picture; a list of these is passed on as a Serializable extra.
     */
    public static class ConceptEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        private String url;
        private String nick;

        public String getUrl() {
            return url;
        }

        public String getNick() {
            return nick;
        }
    }

    /**
     * One effect picture; a list of these is passed on as a Serializable extra.
     */
    public static class EffectEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        private String url;
        private String nick;

        public String getUrl() {
            return url;
        }

        public String getNick() {
            return nick;
        }
    }

    /**
     * One construction picture; a list of these is passed on as a Serializable extra.
     */
    public static class ConstructEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        private String url;
        private String nick;

        public String getUrl() {
            return url;
        }

        public String getNick() {
            return nick;
        }
    }
}
