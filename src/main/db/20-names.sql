-- 起名、收藏: the saved names (empty at first) and the almanac's zodiac of each day.
CREATE TABLE collects (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    name_ TEXT,
    shuxiang TEXT,
    tiange INTEGER,
    dige INTEGER,
    renge INTEGER,
    waige INTEGER,
    zongge INTEGER,
    score_ REAL,
    xing_ TEXT
);

-- time is "yyyy-M-d" without leading zeros; shengxiao is "属X" of the lunar year the day falls in.
CREATE TABLE huangdaojiri (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    time TEXT,
    shengxiao TEXT
);

-- 春节: the first day of each lunar year 2000-2030.
CREATE TEMP TABLE chunjie (year INTEGER, day TEXT);
INSERT INTO chunjie VALUES
    (2000, '2000-02-05'), (2001, '2001-01-24'), (2002, '2002-02-12'), (2003, '2003-02-01'),
    (2004, '2004-01-22'), (2005, '2005-02-09'), (2006, '2006-01-29'), (2007, '2007-02-18'),
    (2008, '2008-02-07'), (2009, '2009-01-26'), (2010, '2010-02-14'), (2011, '2011-02-03'),
    (2012, '2012-01-23'), (2013, '2013-02-10'), (2014, '2014-01-31'), (2015, '2015-02-19'),
    (2016, '2016-02-08'), (2017, '2017-01-28'), (2018, '2018-02-16'), (2019, '2019-02-05'),
    (2020, '2020-01-25'), (2021, '2021-02-12'), (2022, '2022-02-01'), (2023, '2023-01-22'),
    (2024, '2024-02-10'), (2025, '2025-01-29'), (2026, '2026-02-17'), (2027, '2027-02-06'),
    (2028, '2028-01-26'), (2029, '2029-02-13'), (2030, '2030-02-03');

-- Every day 2000-01-01 .. 2030-12-31; a day before 春节 belongs to the year before (2020 is 鼠).
INSERT INTO huangdaojiri (time, shengxiao)
WITH RECURSIVE days(day) AS (
    SELECT '2000-01-01' UNION ALL SELECT date(day, '+1 day') FROM days WHERE day < '2030-12-31'
)
SELECT CAST(strftime('%Y', days.day) AS INTEGER) || '-' || CAST(strftime('%m', days.day) AS INTEGER) || '-'
           || CAST(strftime('%d', days.day) AS INTEGER),
       '属' || substr('鼠牛虎兔龙蛇马羊猴鸡狗猪', (c.year - (days.day < c.day) - 2020 + 1200) % 12 + 1, 1)
FROM days JOIN chunjie c ON c.year = CAST(strftime('%Y', days.day) AS INTEGER);
